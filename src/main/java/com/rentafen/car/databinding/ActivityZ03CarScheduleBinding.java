/*
 * Inflates the activity_z03_car_schedule layout and binds its LinearLayout root to six plain views
 * and six nested bindings for included sub-layouts. bind walks the ids in a fixed order. For each
 * included part it finds the part's root view and at once passes it to that part's own bind. An
 * instance therefore holds a fully bound set of child bindings. Any lookup here that comes back
 * empty ends in a NullPointerException naming that id.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;

public final class ActivityZ03CarScheduleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox DALVIRENRules;

  @NonNull
  public final TextView DALVIRENRulesHasRead;

  @NonNull
  public final TextView DALVIRENRulesText;

  /**
   * Holds a binding object, not a view; the views inside the included layout are reached through
   * its own fields.
   */
  @NonNull
  public final IncludeHasOrderBookingWayBinding hasOrderViewStub;

  @NonNull
  public final IncludeCarBigBookPurchaseInfoBinding includeBuyInfo;

  @NonNull
  public final IncludeCarBookConfirmRightBinding includeRight;

  @NonNull
  public final IncludeCarBookConfirmWishCommonBinding includeWish;

  @NonNull
  public final IncludeCarBigBookBuyerInfoBinding layoutCarBuyerInfo;

  @NonNull
  public final IncludeNormalBookingWayBinding normalViewStub;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView tipsReselectCantModifyUser;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Takes nested bindings that are already bound and performs no lookups itself.
   */
  public ActivityZ03CarScheduleBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox DALVIRENRules, @NonNull TextView DALVIRENRulesHasRead,
      @NonNull TextView DALVIRENRulesText, @NonNull IncludeHasOrderBookingWayBinding hasOrderViewStub,
      @NonNull IncludeCarBigBookPurchaseInfoBinding includeBuyInfo,
      @NonNull IncludeCarBookConfirmRightBinding includeRight,
      @NonNull IncludeCarBookConfirmWishCommonBinding includeWish,
      @NonNull IncludeCarBigBookBuyerInfoBinding layoutCarBuyerInfo,
      @NonNull IncludeNormalBookingWayBinding normalViewStub, @NonNull NestedScrollView scrollView,
      @NonNull TextView tipsReselectCantModifyUser, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.DALVIRENRules = DALVIRENRules;
    this.DALVIRENRulesHasRead = DALVIRENRulesHasRead;
    this.DALVIRENRulesText = DALVIRENRulesText;
    this.hasOrderViewStub = hasOrderViewStub;
    this.includeBuyInfo = includeBuyInfo;
    this.includeRight = includeRight;
    this.includeWish = includeWish;
    this.layoutCarBuyerInfo = layoutCarBuyerInfo;
    this.normalViewStub = normalViewStub;
    this.scrollView = scrollView;
    this.tipsReselectCantModifyUser = tipsReselectCantModifyUser;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityZ03CarScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityZ03CarScheduleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only; the root is returned unattached here.
    View root = inflater.inflate(R.layout.activity_z03_car_schedule, parent, false);
    if (attachToParent) {
      // A true flag with a null parent makes addView throw a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityZ03CarScheduleBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.DALVIREN_rules;
      CheckBox DALVIRENRules = ViewBindings.findChildViewById(rootView, id);
      if (DALVIRENRules == null) {
        break missingId;
      }

      id = R.id.DALVIREN_rules_has_read;
      TextView DALVIRENRulesHasRead = ViewBindings.findChildViewById(rootView, id);
      if (DALVIRENRulesHasRead == null) {
        break missingId;
      }

      id = R.id.DALVIREN_rules_text;
      TextView DALVIRENRulesText = ViewBindings.findChildViewById(rootView, id);
      if (DALVIRENRulesText == null) {
        break missingId;
      }

      id = R.id.hasOrderViewStub;
      // Found as a plain View because only its presence is checked here; the views inside it are
      // resolved by the nested bind on the next line.
      View hasOrderViewStub = ViewBindings.findChildViewById(rootView, id);
      if (hasOrderViewStub == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. Anything it throws passes out of this
      // method uncaught, and later ids such as tvSubmit are then never checked.
      IncludeHasOrderBookingWayBinding binding_hasOrderViewStub = IncludeHasOrderBookingWayBinding.bind(hasOrderViewStub);

      id = R.id.include_buyInfo;
      View includeBuyInfo = ViewBindings.findChildViewById(rootView, id);
      if (includeBuyInfo == null) {
        break missingId;
      }
      IncludeCarBigBookPurchaseInfoBinding binding_includeBuyInfo = IncludeCarBigBookPurchaseInfoBinding.bind(includeBuyInfo);

      id = R.id.include_right;
      View includeRight = ViewBindings.findChildViewById(rootView, id);
      if (includeRight == null) {
        break missingId;
      }
      IncludeCarBookConfirmRightBinding binding_includeRight = IncludeCarBookConfirmRightBinding.bind(includeRight);

      id = R.id.include_wish;
      View includeWish = ViewBindings.findChildViewById(rootView, id);
      if (includeWish == null) {
        break missingId;
      }
      IncludeCarBookConfirmWishCommonBinding binding_includeWish = IncludeCarBookConfirmWishCommonBinding.bind(includeWish);

      id = R.id.layout_car_buyer_info;
      View layoutCarBuyerInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutCarBuyerInfo == null) {
        break missingId;
      }
      IncludeCarBigBookBuyerInfoBinding binding_layoutCarBuyerInfo = IncludeCarBigBookBuyerInfoBinding.bind(layoutCarBuyerInfo);

      id = R.id.normalViewStub;
      View normalViewStub = ViewBindings.findChildViewById(rootView, id);
      if (normalViewStub == null) {
        break missingId;
      }
      IncludeNormalBookingWayBinding binding_normalViewStub = IncludeNormalBookingWayBinding.bind(normalViewStub);

      // A separate NestedScrollView child found by id, not the LinearLayout root. It is checked
      // only after all six included parts have been bound.
      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tips_reselect_cant_modify_user;
      TextView tipsReselectCantModifyUser = ViewBindings.findChildViewById(rootView, id);
      if (tipsReselectCantModifyUser == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // All six nested bindings were built above. The root must be a LinearLayout, or this cast
      // throws a ClassCastException.
      return new ActivityZ03CarScheduleBinding((LinearLayout) rootView, DALVIRENRules,
          DALVIRENRulesHasRead, DALVIRENRulesText, binding_hasOrderViewStub, binding_includeBuyInfo,
          binding_includeRight, binding_includeWish, binding_layoutCarBuyerInfo,
          binding_normalViewStub, scrollView, tipsReselectCantModifyUser, tvSubmit);
    }
    // id holds the last value assigned before the break. If include_wish is absent, the message
    // names include_wish, and the lookups after it, up to tvSubmit, never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
