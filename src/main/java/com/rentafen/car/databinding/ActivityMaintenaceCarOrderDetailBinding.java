/*
 * Binds the activity_maintenace_car_order_detail layout, rooted in a CoordinatorLayout, to thirty
 * typed fields: text rows, layout sections, a map view, a scroll view, a list, a top bar and an
 * included staff-info section. Both inflate overloads end in bind, which resolves each child ID
 * one after another and constructs the binding only after every lookup has succeeded. The
 * staff-info child is the one exception to plain view lookup: bind finds it as a bare View and
 * then wraps it in its own ViewStaffInfoBinding, which is what the staffInfo field holds. A
 * missing child stops bind at the first gap and throws with that child's resource name.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.business.common.databinding.ViewStaffInfoBinding;
import com.rentafen.car.R;
import com.dalviren.map.view.HMapViewLayout;

public final class ActivityMaintenaceCarOrderDetailBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final TextView carPickApply;

  @NonNull
  public final TextView carPickInfo;

  @NonNull
  public final ConstraintLayout conControl;

  /**
   * Typed as a plain View despite its name, so any widget with this ID satisfies the lookup, and
   * code using the field gets only View methods unless it casts.
   */
  @NonNull
  public final View ivBackground;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final LinearLayout lineContent;

  @NonNull
  public final LinearLayout lineOrderDetailInfo;

  @NonNull
  public final LinearLayout lineOrderPrice;

  @NonNull
  public final LinearLayout lineOrderTrackInfo;

  @NonNull
  public final LinearLayout lineSmsCodeCopy;

  /**
   * bind only locates this view and checks its type; nothing in this class configures it.
   */
  @NonNull
  public final HMapViewLayout map;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Holds the nested binding for the staff_info child rather than the view itself, so the included
   * section's own views are reached through this object.
   */
  @NonNull
  public final ViewStaffInfoBinding staffInfo;

  @NonNull
  public final TopBarView topBar;

  @NonNull
  public final View topBlank;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvOrderCode;

  @NonNull
  public final TextView tvOrderContactName;

  @NonNull
  public final TextView tvOrderContactPhone;

  @NonNull
  public final TextView tvOrderPlace;

  @NonNull
  public final TextView tvOrderPrice;

  @NonNull
  public final TextView tvOrderTime;

  @NonNull
  public final TextView tvPickupCode;

  @NonNull
  public final MediumBoldTextView tvPopTitle;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTakeCarPlaceName;

  @NonNull
  public final TextView tvTakeCarTimeName;

  @NonNull
  public final View viewTag;

  /**
   * Every argument is required non-null and stored as given; the constructor does no lookup, so
   * calling it directly skips the checks that bind performs.
   */
  public ActivityMaintenaceCarOrderDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView carPickApply, @NonNull TextView carPickInfo,
      @NonNull ConstraintLayout conControl, @NonNull View ivBackground,
      @NonNull ImageView ivLocation, @NonNull LinearLayout lineContent,
      @NonNull LinearLayout lineOrderDetailInfo, @NonNull LinearLayout lineOrderPrice,
      @NonNull LinearLayout lineOrderTrackInfo, @NonNull LinearLayout lineSmsCodeCopy,
      @NonNull HMapViewLayout map, @NonNull NestedScrollView nestedScrollView,
      @NonNull RecyclerView recyclerView, @NonNull ViewStaffInfoBinding staffInfo,
      @NonNull TopBarView topBar, @NonNull View topBlank, @NonNull TextView tvCancel,
      @NonNull TextView tvCopy, @NonNull TextView tvOrderCode, @NonNull TextView tvOrderContactName,
      @NonNull TextView tvOrderContactPhone, @NonNull TextView tvOrderPlace,
      @NonNull TextView tvOrderPrice, @NonNull TextView tvOrderTime, @NonNull TextView tvPickupCode,
      @NonNull MediumBoldTextView tvPopTitle, @NonNull TextView tvTag,
      @NonNull TextView tvTakeCarPlaceName, @NonNull TextView tvTakeCarTimeName,
      @NonNull View viewTag) {
    this.rootView = rootView;
    this.carPickApply = carPickApply;
    this.carPickInfo = carPickInfo;
    this.conControl = conControl;
    this.ivBackground = ivBackground;
    this.ivLocation = ivLocation;
    this.lineContent = lineContent;
    this.lineOrderDetailInfo = lineOrderDetailInfo;
    this.lineOrderPrice = lineOrderPrice;
    this.lineOrderTrackInfo = lineOrderTrackInfo;
    this.lineSmsCodeCopy = lineSmsCodeCopy;
    this.map = map;
    this.nestedScrollView = nestedScrollView;
    this.recyclerView = recyclerView;
    this.staffInfo = staffInfo;
    this.topBar = topBar;
    this.topBlank = topBlank;
    this.tvCancel = tvCancel;
    this.tvCopy = tvCopy;
    this.tvOrderCode = tvOrderCode;
    this.tvOrderContactName = tvOrderContactName;
    this.tvOrderContactPhone = tvOrderContactPhone;
    this.tvOrderPlace = tvOrderPlace;
    this.tvOrderPrice = tvOrderPrice;
    this.tvOrderTime = tvOrderTime;
    this.tvPickupCode = tvPickupCode;
    this.tvPopTitle = tvPopTitle;
    this.tvTag = tvTag;
    this.tvTakeCarPlaceName = tvTakeCarPlaceName;
    this.tvTakeCarTimeName = tvTakeCarTimeName;
    this.viewTag = viewTag;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMaintenaceCarOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaintenaceCarOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only informs layout params here; attaching is a separate step below and requires
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_maintenace_car_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMaintenaceCarOrderDetailBinding bind(@NonNull View rootView) {
    // id tracks the current lookup; any break jumps past the return with id still set to the child
    // that was missing.
    int id;
    missingId: {
      // Lookups run in string order of the field names, so top_bar is checked before topBlank, and
      // a layout missing both reports top_bar.
      id = R.id.car_pick_apply;
      TextView carPickApply = ViewBindings.findChildViewById(rootView, id);
      if (carPickApply == null) {
        break missingId;
      }

      id = R.id.car_pick_info;
      TextView carPickInfo = ViewBindings.findChildViewById(rootView, id);
      if (carPickInfo == null) {
        break missingId;
      }

      id = R.id.con_control;
      ConstraintLayout conControl = ViewBindings.findChildViewById(rootView, id);
      if (conControl == null) {
        break missingId;
      }

      id = R.id.iv_background;
      // Because the variable type is View, this lookup can fail only on absence, not on type;
      // typed lookups such as the ImageView below throw ClassCastException if the ID names a
      // different widget.
      View ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
        break missingId;
      }

      id = R.id.iv_location;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      // lineContent through lineSmsCodeCopy are all LinearLayouts; changing any of these
      // containers to another ViewGroup type in the layout means changing the field, the
      // constructor parameter and this local together.
      id = R.id.line_content;
      LinearLayout lineContent = ViewBindings.findChildViewById(rootView, id);
      if (lineContent == null) {
        break missingId;
      }

      id = R.id.line_order_detail_info;
      LinearLayout lineOrderDetailInfo = ViewBindings.findChildViewById(rootView, id);
      if (lineOrderDetailInfo == null) {
        break missingId;
      }

      id = R.id.line_order_price;
      LinearLayout lineOrderPrice = ViewBindings.findChildViewById(rootView, id);
      if (lineOrderPrice == null) {
        break missingId;
      }

      id = R.id.line_order_track_info;
      LinearLayout lineOrderTrackInfo = ViewBindings.findChildViewById(rootView, id);
      if (lineOrderTrackInfo == null) {
        break missingId;
      }

      id = R.id.line_sms_code_copy;
      LinearLayout lineSmsCodeCopy = ViewBindings.findChildViewById(rootView, id);
      if (lineSmsCodeCopy == null) {
        break missingId;
      }

      id = R.id.map;
      // The assignment casts to HMapViewLayout, so the map element in the layout must be that
      // class or a subclass.
      HMapViewLayout map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.staff_info;
      // Found as a plain View first so that a missing staff_info is reported through the same
      // labeled-block path as every other child.
      View staffInfo = ViewBindings.findChildViewById(rootView, id);
      if (staffInfo == null) {
        break missingId;
      }
      // Wrapping happens immediately, so the nested binding is built before top_bar and the later
      // children are checked, and any exception thrown by ViewStaffInfoBinding.bind escapes from
      // this line rather than through the missing-ID message below.
      ViewStaffInfoBinding binding_staffInfo = ViewStaffInfoBinding.bind(staffInfo);

      id = R.id.top_bar;
      TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.topBlank;
      View topBlank = ViewBindings.findChildViewById(rootView, id);
      if (topBlank == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_order_code;
      TextView tvOrderCode = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderCode == null) {
        break missingId;
      }

      id = R.id.tv_order_contact_name;
      TextView tvOrderContactName = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderContactName == null) {
        break missingId;
      }

      id = R.id.tv_order_contact_phone;
      TextView tvOrderContactPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderContactPhone == null) {
        break missingId;
      }

      id = R.id.tv_order_place;
      TextView tvOrderPlace = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderPlace == null) {
        break missingId;
      }

      id = R.id.tv_order_price;
      TextView tvOrderPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderPrice == null) {
        break missingId;
      }

      id = R.id.tv_order_time;
      TextView tvOrderTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTime == null) {
        break missingId;
      }

      id = R.id.tv_pickup_code;
      TextView tvPickupCode = ViewBindings.findChildViewById(rootView, id);
      if (tvPickupCode == null) {
        break missingId;
      }

      id = R.id.tv_popTitle;
      // The only MediumBoldTextView child here; a plain TextView with this ID would fail the cast
      // in this assignment.
      MediumBoldTextView tvPopTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPopTitle == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_take_car_place_name;
      TextView tvTakeCarPlaceName = ViewBindings.findChildViewById(rootView, id);
      if (tvTakeCarPlaceName == null) {
        break missingId;
      }

      id = R.id.tv_take_car_time_name;
      TextView tvTakeCarTimeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTakeCarTimeName == null) {
        break missingId;
      }

      id = R.id.view_tag;
      // Last lookup; reaching the return means all thirty children were found.
      View viewTag = ViewBindings.findChildViewById(rootView, id);
      if (viewTag == null) {
        break missingId;
      }

      // Receives the nested binding, not the raw staff_info view, in the staffInfo slot, and the
      // cast requires the layout root to be a CoordinatorLayout.
      return new ActivityMaintenaceCarOrderDetailBinding((CoordinatorLayout) rootView, carPickApply,
          carPickInfo, conControl, ivBackground, ivLocation, lineContent, lineOrderDetailInfo,
          lineOrderPrice, lineOrderTrackInfo, lineSmsCodeCopy, map, nestedScrollView, recyclerView,
          binding_staffInfo, topBar, topBlank, tvCancel, tvCopy, tvOrderCode, tvOrderContactName,
          tvOrderContactPhone, tvOrderPlace, tvOrderPrice, tvOrderTime, tvPickupCode, tvPopTitle,
          tvTag, tvTakeCarPlaceName, tvTakeCarTimeName, viewTag);
    }
    // Only reached by a break; getResourceName converts id into a readable resource name so the
    // exception points at the absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
