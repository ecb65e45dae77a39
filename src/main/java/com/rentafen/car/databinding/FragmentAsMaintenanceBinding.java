/*
 * Gives callers typed access to every view in one inflated layout, so they avoid repeated lookups.
 * Callers either use one of the two inflate methods, which inflate the layout and hand its root to
 * bind, or call bind directly on a root they already have. bind resolves each required child by id
 * in a fixed order and wraps the included planner section in its own binding. Only then does it
 * run the constructor, which stores each reference in a public final field. One absent view aborts
 * the whole bind with an exception naming that view's id, so every looked-up view in a returned
 * instance is non-null.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;
import com.rentafen.car.widgets.ContainsEmojiEditText;

/**
 * Holds references only and never queries the hierarchy again after construction. A view added or
 * replaced later under one of these ids is therefore not reflected in these fields.
 */
public final class FragmentAsMaintenanceBinding implements ViewBinding {
  /**
   * The outermost view of the layout, returned by getRoot. bind casts its argument to
   * LinearLayout, so binding a root of any other type throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Not a view but the binding of the included section, built from the view found under
   * carPlannerLayout. Callers reach that section's children through it.
   */
  @NonNull
  public final IncludeMaintenancePlannerBinding carPlannerLayout;

  @NonNull
  public final CheckBox cbAgreement;

  @NonNull
  public final CheckBox cbMaintenance;

  @NonNull
  public final CheckBox cbRepair;

  @NonNull
  public final ContainsEmojiEditText etRemarks;

  @NonNull
  public final ConstraintLayout itemContact;

  @NonNull
  public final ConstraintLayout itemMaintenance;

  @NonNull
  public final ConstraintLayout itemPickCar;

  @NonNull
  public final ConstraintLayout itemRepair;

  @NonNull
  public final ConstraintLayout itemStore;

  @NonNull
  public final ConstraintLayout itemTime;

  @NonNull
  public final ImageView ivDeletePickCar;

  @NonNull
  public final ImageView ivEditContact;

  @NonNull
  public final ImageView ivEditPickCar;

  @NonNull
  public final ImageView ivEditStore;

  @NonNull
  public final ImageView ivEditTime;

  /**
   * Despite its name this field is a ScrollView, and it is a different object from rootView, the
   * LinearLayout at the top.
   */
  @NonNull
  public final ScrollView llRoot;

  @NonNull
  public final RecyclerView rvMaintenanceItem;

  @NonNull
  public final TextView tvBuyRight;

  @NonNull
  public final TextView tvCarMaintenancePlan;

  @NonNull
  public final TextView tvCarMaintenancePrice;

  @NonNull
  public final TextView tvCarid;

  @NonNull
  public final TextView tvCaridDes;

  @NonNull
  public final TextView tvCarmodel;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvContract;

  @NonNull
  public final TextView tvContractTitle;

  @NonNull
  public final TextView tvMaintenanceTips;

  @NonNull
  public final TextView tvMaintenanceTitle;

  /**
   * Typed as plain View, so the lookup accepts whatever widget carries this id. No TextView
   * methods are available on it without a cast.
   */
  @NonNull
  public final View tvMiddleDivider;

  @NonNull
  public final TextView tvPickCarAddress;

  @NonNull
  public final TextView tvPickCarTime;

  @NonNull
  public final TextView tvPickCarTitle;

  @NonNull
  public final TextView tvRepairTitle;

  @NonNull
  public final TextView tvStoreAddress;

  @NonNull
  public final TextView tvStoreName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeTitle;

  @NonNull
  public final MediumBoldTextView tvTitle;

  /**
   * Stores each argument as given, with no null checks. The NonNull annotations are not enforced
   * at runtime, so only instances made by bind are certain to hold the views that bind looked up.
   */
  public FragmentAsMaintenanceBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeMaintenancePlannerBinding carPlannerLayout, @NonNull CheckBox cbAgreement,
      @NonNull CheckBox cbMaintenance, @NonNull CheckBox cbRepair,
      @NonNull ContainsEmojiEditText etRemarks, @NonNull ConstraintLayout itemContact,
      @NonNull ConstraintLayout itemMaintenance, @NonNull ConstraintLayout itemPickCar,
      @NonNull ConstraintLayout itemRepair, @NonNull ConstraintLayout itemStore,
      @NonNull ConstraintLayout itemTime, @NonNull ImageView ivDeletePickCar,
      @NonNull ImageView ivEditContact, @NonNull ImageView ivEditPickCar,
      @NonNull ImageView ivEditStore, @NonNull ImageView ivEditTime, @NonNull ScrollView llRoot,
      @NonNull RecyclerView rvMaintenanceItem, @NonNull TextView tvBuyRight,
      @NonNull TextView tvCarMaintenancePlan, @NonNull TextView tvCarMaintenancePrice,
      @NonNull TextView tvCarid, @NonNull TextView tvCaridDes, @NonNull TextView tvCarmodel,
      @NonNull TextView tvCommit, @NonNull TextView tvContract, @NonNull TextView tvContractTitle,
      @NonNull TextView tvMaintenanceTips, @NonNull TextView tvMaintenanceTitle,
      @NonNull View tvMiddleDivider, @NonNull TextView tvPickCarAddress,
      @NonNull TextView tvPickCarTime, @NonNull TextView tvPickCarTitle,
      @NonNull TextView tvRepairTitle, @NonNull TextView tvStoreAddress,
      @NonNull TextView tvStoreName, @NonNull TextView tvTime, @NonNull TextView tvTimeTitle,
      @NonNull MediumBoldTextView tvTitle) {
    this.rootView = rootView;
    this.carPlannerLayout = carPlannerLayout;
    this.cbAgreement = cbAgreement;
    this.cbMaintenance = cbMaintenance;
    this.cbRepair = cbRepair;
    this.etRemarks = etRemarks;
    this.itemContact = itemContact;
    this.itemMaintenance = itemMaintenance;
    this.itemPickCar = itemPickCar;
    this.itemRepair = itemRepair;
    this.itemStore = itemStore;
    this.itemTime = itemTime;
    this.ivDeletePickCar = ivDeletePickCar;
    this.ivEditContact = ivEditContact;
    this.ivEditPickCar = ivEditPickCar;
    this.ivEditStore = ivEditStore;
    this.ivEditTime = ivEditTime;
    this.llRoot = llRoot;
    this.rvMaintenanceItem = rvMaintenanceItem;
    this.tvBuyRight = tvBuyRight;
    this.tvCarMaintenancePlan = tvCarMaintenancePlan;
    this.tvCarMaintenancePrice = tvCarMaintenancePrice;
    this.tvCarid = tvCarid;
    this.tvCaridDes = tvCaridDes;
    this.tvCarmodel = tvCarmodel;
    this.tvCommit = tvCommit;
    this.tvContract = tvContract;
    this.tvContractTitle = tvContractTitle;
    this.tvMaintenanceTips = tvMaintenanceTips;
    this.tvMaintenanceTitle = tvMaintenanceTitle;
    this.tvMiddleDivider = tvMiddleDivider;
    this.tvPickCarAddress = tvPickCarAddress;
    this.tvPickCarTime = tvPickCarTime;
    this.tvPickCarTitle = tvPickCarTitle;
    this.tvRepairTitle = tvRepairTitle;
    this.tvStoreAddress = tvStoreAddress;
    this.tvStoreName = tvStoreName;
    this.tvTime = tvTime;
    this.tvTimeTitle = tvTimeTitle;
    this.tvTitle = tvTitle;
  }

  /**
   * Returns the same LinearLayout that was passed to bind. It narrows ViewBinding's View return
   * type, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * For callers with no parent. The result is detached, and no parent is available to shape the
   * root's layout params.
   */
  @NonNull
  public static FragmentAsMaintenanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null whenever attachToParent is true, because it is then used directly to
   * add the inflated view.
   */
  @NonNull
  public static FragmentAsMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while always saying false lets the inflater build layout params that suit
    // parent without attaching anything. Attaching happens separately below, so bind receives the
    // same root either way.
    View root = inflater.inflate(R.layout.fragment_as_maintenance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws here, the root has already been added to parent when attachToParent was true.
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first required id that has no matching view. The
   * lookups after that one are never attempted.
   */
  @NonNull
  public static FragmentAsMaintenanceBinding bind(@NonNull View rootView) {
    // Set before each lookup, so that when a lookup fails and control breaks out of the block, it
    // still holds the failing id.
    int id;
    // Each failed check breaks out of this labeled block, skipping the constructor and falling
    // through to the error path. Reaching the return inside means every lookup succeeded.
    missingId: {
      id = R.id.carPlannerLayout;
      View carPlannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (carPlannerLayout == null) {
        break missingId;
      }
      // Any exception thrown by the nested bind leaves this method as is, not through the
      // missing-id path below. It also runs before the remaining lookups, so its failure takes
      // precedence over a later missing id.
      IncludeMaintenancePlannerBinding binding_carPlannerLayout = IncludeMaintenancePlannerBinding.bind(carPlannerLayout);

      id = R.id.cb_agreement;
      // The generic lookup takes its target type from this variable, so the cast happens at this
      // assignment. For example, a TextView carrying cb_agreement would throw ClassCastException
      // here rather than take the missing-id path.
      CheckBox cbAgreement = ViewBindings.findChildViewById(rootView, id);
      if (cbAgreement == null) {
        break missingId;
      }

      id = R.id.cb_maintenance;
      CheckBox cbMaintenance = ViewBindings.findChildViewById(rootView, id);
      if (cbMaintenance == null) {
        break missingId;
      }

      id = R.id.cb_repair;
      CheckBox cbRepair = ViewBindings.findChildViewById(rootView, id);
      if (cbRepair == null) {
        break missingId;
      }

      id = R.id.et_remarks;
      ContainsEmojiEditText etRemarks = ViewBindings.findChildViewById(rootView, id);
      if (etRemarks == null) {
        break missingId;
      }

      id = R.id.item_contact;
      ConstraintLayout itemContact = ViewBindings.findChildViewById(rootView, id);
      if (itemContact == null) {
        break missingId;
      }

      id = R.id.item_maintenance;
      ConstraintLayout itemMaintenance = ViewBindings.findChildViewById(rootView, id);
      if (itemMaintenance == null) {
        break missingId;
      }

      id = R.id.item_pickCar;
      ConstraintLayout itemPickCar = ViewBindings.findChildViewById(rootView, id);
      if (itemPickCar == null) {
        break missingId;
      }

      id = R.id.item_repair;
      ConstraintLayout itemRepair = ViewBindings.findChildViewById(rootView, id);
      if (itemRepair == null) {
        break missingId;
      }

      id = R.id.item_store;
      ConstraintLayout itemStore = ViewBindings.findChildViewById(rootView, id);
      if (itemStore == null) {
        break missingId;
      }

      id = R.id.item_time;
      ConstraintLayout itemTime = ViewBindings.findChildViewById(rootView, id);
      if (itemTime == null) {
        break missingId;
      }

      id = R.id.iv_deletePickCar;
      ImageView ivDeletePickCar = ViewBindings.findChildViewById(rootView, id);
      if (ivDeletePickCar == null) {
        break missingId;
      }

      id = R.id.iv_editContact;
      ImageView ivEditContact = ViewBindings.findChildViewById(rootView, id);
      if (ivEditContact == null) {
        break missingId;
      }

      id = R.id.iv_editPickCar;
      ImageView ivEditPickCar = ViewBindings.findChildViewById(rootView, id);
      if (ivEditPickCar == null) {
        break missingId;
      }

      id = R.id.iv_editStore;
      ImageView ivEditStore = ViewBindings.findChildViewById(rootView, id);
      if (ivEditStore == null) {
        break missingId;
      }

      id = R.id.iv_editTime;
      ImageView ivEditTime = ViewBindings.findChildViewById(rootView, id);
      if (ivEditTime == null) {
        break missingId;
      }

      id = R.id.ll_root;
      ScrollView llRoot = ViewBindings.findChildViewById(rootView, id);
      if (llRoot == null) {
        break missingId;
      }

      id = R.id.rv_maintenanceItem;
      RecyclerView rvMaintenanceItem = ViewBindings.findChildViewById(rootView, id);
      if (rvMaintenanceItem == null) {
        break missingId;
      }

      id = R.id.tv_buyRight;
      TextView tvBuyRight = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyRight == null) {
        break missingId;
      }

      id = R.id.tvCarMaintenancePlan;
      TextView tvCarMaintenancePlan = ViewBindings.findChildViewById(rootView, id);
      if (tvCarMaintenancePlan == null) {
        break missingId;
      }

      id = R.id.tvCarMaintenancePrice;
      TextView tvCarMaintenancePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCarMaintenancePrice == null) {
        break missingId;
      }

      id = R.id.tv_carid;
      TextView tvCarid = ViewBindings.findChildViewById(rootView, id);
      if (tvCarid == null) {
        break missingId;
      }

      id = R.id.tv_carid_des;
      TextView tvCaridDes = ViewBindings.findChildViewById(rootView, id);
      if (tvCaridDes == null) {
        break missingId;
      }

      id = R.id.tv_carmodel;
      TextView tvCarmodel = ViewBindings.findChildViewById(rootView, id);
      if (tvCarmodel == null) {
        break missingId;
      }

      id = R.id.tvCommit;
      TextView tvCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tv_contract;
      TextView tvContract = ViewBindings.findChildViewById(rootView, id);
      if (tvContract == null) {
        break missingId;
      }

      id = R.id.tv_contractTitle;
      TextView tvContractTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContractTitle == null) {
        break missingId;
      }

      id = R.id.tv_maintenanceTips;
      TextView tvMaintenanceTips = ViewBindings.findChildViewById(rootView, id);
      if (tvMaintenanceTips == null) {
        break missingId;
      }

      id = R.id.tv_maintenanceTitle;
      TextView tvMaintenanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMaintenanceTitle == null) {
        break missingId;
      }

      id = R.id.tvMiddleDivider;
      // Only presence is checked for this id, and the view found may be of any type.
      View tvMiddleDivider = ViewBindings.findChildViewById(rootView, id);
      if (tvMiddleDivider == null) {
        break missingId;
      }

      id = R.id.tv_pickCarAddress;
      TextView tvPickCarAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvPickCarAddress == null) {
        break missingId;
      }

      id = R.id.tv_pickCarTime;
      TextView tvPickCarTime = ViewBindings.findChildViewById(rootView, id);
      if (tvPickCarTime == null) {
        break missingId;
      }

      id = R.id.tv_pickCarTitle;
      TextView tvPickCarTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPickCarTitle == null) {
        break missingId;
      }

      id = R.id.tv_repairTitle;
      TextView tvRepairTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRepairTitle == null) {
        break missingId;
      }

      id = R.id.tv_storeAddress;
      TextView tvStoreAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreAddress == null) {
        break missingId;
      }

      id = R.id.tv_storeName;
      TextView tvStoreName = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_timeTitle;
      TextView tvTimeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MediumBoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all lookups succeed. So when a layout both lacks a child and
      // has a wrong root type, the missing child is the one reported.
      return new FragmentAsMaintenanceBinding((LinearLayout) rootView, binding_carPlannerLayout,
          cbAgreement, cbMaintenance, cbRepair, etRemarks, itemContact, itemMaintenance, itemPickCar,
          itemRepair, itemStore, itemTime, ivDeletePickCar, ivEditContact, ivEditPickCar,
          ivEditStore, ivEditTime, llRoot, rvMaintenanceItem, tvBuyRight, tvCarMaintenancePlan,
          tvCarMaintenancePrice, tvCarid, tvCaridDes, tvCarmodel, tvCommit, tvContract,
          tvContractTitle, tvMaintenanceTips, tvMaintenanceTitle, tvMiddleDivider, tvPickCarAddress,
          tvPickCarTime, tvPickCarTitle, tvRepairTitle, tvStoreAddress, tvStoreName, tvTime,
          tvTimeTitle, tvTitle);
    }
    // By this point id holds the one lookup that returned null, so the resource name names exactly
    // the absent view, for example "com.rentafen.car:id/tv_title".
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate need no throws clause. Its
    // message ends with the resource name built just above.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
