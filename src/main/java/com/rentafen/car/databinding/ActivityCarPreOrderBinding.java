/*
 * Holds typed references to the views of the activity_car_pre_order layout: a rules checkbox with
 * two text views, a scroll view, a submit text view, and six included sections, each held as its
 * own nested binding. Either inflate method creates the layout and hands its root to bind. bind
 * looks up every required child in a fixed order and builds the instance only when all are found;
 * otherwise it throws with the resource name of the first missing id. Fields are final and set
 * once in the constructor.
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

public final class ActivityCarPreOrderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox DALVIRENRules;

  @NonNull
  public final TextView DALVIRENRulesHasRead;

  @NonNull
  public final TextView DALVIRENRulesText;

  /**
   * Wraps the included root found under id hasOrderViewStub rather than the raw view; its own
   * children are reached through this object.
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
  public final TextView tvSubmit;

  public ActivityCarPreOrderBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox DALVIRENRules, @NonNull TextView DALVIRENRulesHasRead,
      @NonNull TextView DALVIRENRulesText, @NonNull IncludeHasOrderBookingWayBinding hasOrderViewStub,
      @NonNull IncludeCarBigBookPurchaseInfoBinding includeBuyInfo,
      @NonNull IncludeCarBookConfirmRightBinding includeRight,
      @NonNull IncludeCarBookConfirmWishCommonBinding includeWish,
      @NonNull IncludeCarBigBookBuyerInfoBinding layoutCarBuyerInfo,
      @NonNull IncludeNormalBookingWayBinding normalViewStub, @NonNull NestedScrollView scrollView,
      @NonNull TextView tvSubmit) {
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
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarPreOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root is not attached and no parent layout params are applied to
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarPreOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so inflate returns the new root rather than the parent;
    // attaching, when asked, happens on the next lines, and parent must then be non-null.
    View root = inflater.inflate(R.layout.activity_car_pre_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarPreOrderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step writes id before its lookup, so when a lookup returns null the break leaves id
    // naming that view; for example, if include_wish is absent, the first six lookups succeed and
    // the exception names include_wish.
    missingId: {
      id = R.id.DALVIREN_rules;
      // findChildViewById searches the descendants of rootView, so rootView's own id is never
      // matched.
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
      View hasOrderViewStub = ViewBindings.findChildViewById(rootView, id);
      if (hasOrderViewStub == null) {
        break missingId;
      }
      // Included layouts are found as a plain View and then wrapped by the include's own bind, so
      // the nested binding is ready before the next lookup.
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

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the root cast assumes the layout's top
      // element is a LinearLayout.
      return new ActivityCarPreOrderBinding((LinearLayout) rootView, DALVIRENRules, DALVIRENRulesHasRead,
          DALVIRENRulesText, binding_hasOrderViewStub, binding_includeBuyInfo, binding_includeRight,
          binding_includeWish, binding_layoutCarBuyerInfo, binding_normalViewStub, scrollView,
          tvSubmit);
    }
    // Only reached through a break, so id holds the failing id; getResourceName turns it into the
    // full package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
