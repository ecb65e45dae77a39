/*
 * Binds the views of the activity_car_config_big_transfer layout to typed final fields, so callers
 * reach them without doing their own lookups. Either inflate overload builds the view tree and
 * passes it to bind. bind finds each required child by id, wraps the three included sections in
 * nested binding objects, and hands everything to the constructor. If any required id is absent,
 * bind stops at that id and throws, so an instance exists only when every field is set. getRoot
 * exposes the LinearLayout at the top of the tree.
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

/**
 * An immutable holder: every field is final and set once by the constructor, normally reached
 * through bind.
 */
public final class ActivityCarConfigBigTransferBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RadioGroup buyWayGroup;

  /**
   * This is a nested binding object for an included layout rather than a View; the views inside
   * that section are reached through its own fields.
   */
  @NonNull
  public final IncludeCarConfigModifyUserInfoBinding includeCarUserInfo;

  @NonNull
  public final IncludeDalvirenRulesBinding includeDalvirenRules;

  @NonNull
  public final IncludeCarBigBookOwnerInfoBinding layoutCarOwnerInfo;

  /**
   * Both radio buttons are looked up on their own as well as through buyWayGroup, so callers can
   * check or read either one directly.
   */
  @NonNull
  public final RadioButton radioEnterprise;

  @NonNull
  public final RadioButton radioPerson;

  @NonNull
  public final MediumBoldTextView tvCarUserTitle;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Stores the references as given without checking them; bind is the path that verifies every
   * view exists before calling this.
   */
  public ActivityCarConfigBigTransferBinding(@NonNull LinearLayout rootView,
      @NonNull RadioGroup buyWayGroup, @NonNull IncludeCarConfigModifyUserInfoBinding includeCarUserInfo,
      @NonNull IncludeDalvirenRulesBinding includeDalvirenRules,
      @NonNull IncludeCarBigBookOwnerInfoBinding layoutCarOwnerInfo,
      @NonNull RadioButton radioEnterprise, @NonNull RadioButton radioPerson,
      @NonNull MediumBoldTextView tvCarUserTitle, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.buyWayGroup = buyWayGroup;
    this.includeCarUserInfo = includeCarUserInfo;
    this.includeDalvirenRules = includeDalvirenRules;
    this.layoutCarOwnerInfo = layoutCarOwnerInfo;
    this.radioEnterprise = radioEnterprise;
    this.radioPerson = radioPerson;
    this.tvCarUserTitle = tvCarUserTitle;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The top LinearLayout is the view to pass to setContentView or to add to a container.
    return rootView;
  }

  @NonNull
  public static ActivityCarConfigBigTransferBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes from the XML are not resolved against any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarConfigBigTransferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root's layout parameters are generated from it; attaching is
    // left false here and done by addView below, so the value passed to bind is always the
    // inflated layout and not the parent.
    View root = inflater.inflate(R.layout.activity_car_config_big_transfer, parent, false);
    // When attachToParent is true, parent must be non-null, because it is dereferenced here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarConfigBigTransferBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so that a missing view can be reported by name.
    int id;
    // Every failed lookup breaks out of this labeled block to the throw after it, with id still
    // holding the id that failed; lookups run top to bottom, so the first missing one in this
    // order is the one reported.
    missingId: {
      id = R.id.buyWayGroup;
      RadioGroup buyWayGroup = ViewBindings.findChildViewById(rootView, id);
      if (buyWayGroup == null) {
        break missingId;
      }

      id = R.id.include_car_user_info;
      View includeCarUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (includeCarUserInfo == null) {
        break missingId;
      }
      // The include is found as a plain View and then wrapped, so its inner views are reached
      // through this nested binding.
      IncludeCarConfigModifyUserInfoBinding binding_includeCarUserInfo = IncludeCarConfigModifyUserInfoBinding.bind(includeCarUserInfo);

      id = R.id.include_dalviren_rules;
      View includeDalvirenRules = ViewBindings.findChildViewById(rootView, id);
      if (includeDalvirenRules == null) {
        break missingId;
      }
      IncludeDalvirenRulesBinding binding_includeDalvirenRules = IncludeDalvirenRulesBinding.bind(includeDalvirenRules);

      id = R.id.layout_car_owner_info;
      View layoutCarOwnerInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutCarOwnerInfo == null) {
        break missingId;
      }
      IncludeCarBigBookOwnerInfoBinding binding_layoutCarOwnerInfo = IncludeCarBigBookOwnerInfoBinding.bind(layoutCarOwnerInfo);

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

      id = R.id.tv_submit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityCarConfigBigTransferBinding((LinearLayout) rootView, buyWayGroup,
          binding_includeCarUserInfo, binding_includeDalvirenRules, binding_layoutCarOwnerInfo,
          radioEnterprise, radioPerson, tvCarUserTitle, tvSubmit);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry form for the message, e.g. com.rentafen.car:id/tv_submit when tv_submit
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
