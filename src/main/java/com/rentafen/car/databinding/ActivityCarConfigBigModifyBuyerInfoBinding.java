/*
 * Binds the views of the activity_car_config_big_modify_buyer_info layout to typed fields through
 * an inflate-then-bind path. inflate builds the tree, and bind looks up each required id in order
 * and wraps the two included layouts in their own child bindings. bind throws a
 * NullPointerException naming the first id it cannot find. The root must be a LinearLayout, which
 * bind casts to fill rootView.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

public final class ActivityCarConfigBigModifyBuyerInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * radioEnterprise and radioPerson are looked up from the root separately from this group, so
   * bind does not check that they sit inside it.
   */
  @NonNull
  public final RadioGroup buyWayGroup;

  /**
   * Child binding for an included layout, built from the included view's root in bind.
   */
  @NonNull
  public final IncludeCarBigBookOwnerInfoBinding layoutCarOwnerInfo;

  @NonNull
  public final IncludeCarConfigModifyUserInfoBinding layoutCarUserInfo;

  @NonNull
  public final RadioButton radioEnterprise;

  @NonNull
  public final RadioButton radioPerson;

  @NonNull
  public final MediumBoldTextView tvCarUserTitle;

  @NonNull
  public final TextView tvSecondTitle;

  @NonNull
  public final TextView tvSubmit;

  public ActivityCarConfigBigModifyBuyerInfoBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup buyWayGroup, @NonNull IncludeCarBigBookOwnerInfoBinding layoutCarOwnerInfo,
      @NonNull IncludeCarConfigModifyUserInfoBinding layoutCarUserInfo,
      @NonNull RadioButton radioEnterprise, @NonNull RadioButton radioPerson,
      @NonNull MediumBoldTextView tvCarUserTitle, @NonNull TextView tvSecondTitle,
      @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.buyWayGroup = buyWayGroup;
    this.layoutCarOwnerInfo = layoutCarOwnerInfo;
    this.layoutCarUserInfo = layoutCarUserInfo;
    this.radioEnterprise = radioEnterprise;
    this.radioPerson = radioPerson;
    this.tvCarUserTitle = tvCarUserTitle;
    this.tvSecondTitle = tvSecondTitle;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarConfigBigModifyBuyerInfoBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the caller must place the returned root, and the XML root's
    // layout parameters are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarConfigBigModifyBuyerInfoBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false here; addView does the attaching, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_car_config_big_modify_buyer_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view throws with the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityCarConfigBigModifyBuyerInfoBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.buyWayGroup;
      RadioGroup buyWayGroup = ViewBindings.findChildViewById(rootView, id);
      if (buyWayGroup == null) {
        break missingId;
      }

      id = R.id.layout_car_owner_info;
      View layoutCarOwnerInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutCarOwnerInfo == null) {
        break missingId;
      }
      // The child's bind runs right after its view is found, so any failure inside it comes before
      // the later lookups here.
      IncludeCarBigBookOwnerInfoBinding binding_layoutCarOwnerInfo = IncludeCarBigBookOwnerInfoBinding.bind(layoutCarOwnerInfo);

      id = R.id.layout_car_user_info;
      View layoutCarUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutCarUserInfo == null) {
        break missingId;
      }
      IncludeCarConfigModifyUserInfoBinding binding_layoutCarUserInfo = IncludeCarConfigModifyUserInfoBinding.bind(layoutCarUserInfo);

      id = R.id.radio_enterprise;
      RadioButton radioEnterprise = ViewBindings.findChildViewById(rootView, id);
      if (radioEnterprise == null) {
        break missingId;
      }

      id = R.id.radio_person;
      RadioButton radioPerson = ViewBindings.findChildViewById(rootView, id);
      if (radioPerson == null) {
        break missingId;
      }

      id = R.id.tv_car_user_title;
      MediumBoldTextView tvCarUserTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCarUserTitle == null) {
        break missingId;
      }

      id = R.id.tv_second_title;
      TextView tvSecondTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondTitle == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // Reached only when all lookups succeeded. The cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new ActivityCarConfigBigModifyBuyerInfoBinding((LinearLayout) rootView, buyWayGroup,
          binding_layoutCarOwnerInfo, binding_layoutCarUserInfo, radioEnterprise, radioPerson,
          tvCarUserTitle, tvSecondTitle, tvSubmit);
    }
    // Turns the id left by the failed lookup into its full package:type/entry resource name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
