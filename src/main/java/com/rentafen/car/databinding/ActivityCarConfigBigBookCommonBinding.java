/*
 * Binds the views of the activity_car_config_big_book_common layout to typed fields whose root is
 * a ConstraintLayout. inflate, with or without a parent, inflates the layout and hands the root to
 * bind. bind resolves thirteen required children by id, wrapping the buy-info, right, wish and
 * buyer-info includes in their own binding classes. It then builds the instance, whose final
 * fields never change after construction. The purchase-info binding type is reused here under the
 * id include_buyInfo rather than include_car_big_book_purchase_info.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

/**
 * An instance built through bind has every field non-null, because any missing view makes bind
 * throw instead of constructing.
 */
@SuppressWarnings({"normal", "unused"})
public final class ActivityCarConfigBigBookCommonBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CheckBox DALVIRENRules;

  @NonNull
  public final ConstraintLayout bottomView;

  @NonNull
  public final LinearLayout clPurchaseWay;

  // Each include field is a binding object for that sub-layout, so its children are reached
  // through it rather than by id from this root.
  @NonNull
  public final IncludeCarBigBookPurchaseInfoBinding includeBuyInfo;

  @NonNull
  public final IncludeCarBookConfirmRightBinding includeRight;

  @NonNull
  public final IncludeCarBookConfirmWishCommonBinding includeWish;

  @NonNull
  public final IncludeCarBigBookBuyerInfoBinding layoutCarBuyerInfo;

  @NonNull
  public final LinearLayout llRules;

  @NonNull
  public final NestedScrollView nestedScrollview;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView tvDalvirenContact;

  @NonNull
  public final TextView tvOrderImmediately;

  @NonNull
  public final MediumBoldTextView tvPurchaseWay;

  // Assigns the arguments without checking them; existence checks happen only in bind.
  public ActivityCarConfigBigBookCommonBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckBox DALVIRENRules, @NonNull ConstraintLayout bottomView,
      @NonNull LinearLayout clPurchaseWay,
      @NonNull IncludeCarBigBookPurchaseInfoBinding includeBuyInfo,
      @NonNull IncludeCarBookConfirmRightBinding includeRight,
      @NonNull IncludeCarBookConfirmWishCommonBinding includeWish,
      @NonNull IncludeCarBigBookBuyerInfoBinding layoutCarBuyerInfo, @NonNull LinearLayout llRules,
      @NonNull NestedScrollView nestedScrollview, @NonNull RecyclerView rvContent,
      @NonNull TextView tvDalvirenContact, @NonNull TextView tvOrderImmediately,
      @NonNull MediumBoldTextView tvPurchaseWay) {
    this.rootView = rootView;
    this.DALVIRENRules = DALVIRENRules;
    this.bottomView = bottomView;
    this.clPurchaseWay = clPurchaseWay;
    this.includeBuyInfo = includeBuyInfo;
    this.includeRight = includeRight;
    this.includeWish = includeWish;
    this.layoutCarBuyerInfo = layoutCarBuyerInfo;
    this.llRules = llRules;
    this.nestedScrollview = nestedScrollview;
    this.rvContent = rvContent;
    this.tvDalvirenContact = tvDalvirenContact;
    this.tvOrderImmediately = tvOrderImmediately;
    this.tvPurchaseWay = tvPurchaseWay;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarConfigBigBookCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root carries no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarConfigBigBookCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that parent only supplies layout params; attaching is done
    // by addView below. attachToParent=true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.activity_car_config_big_book_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding follows attaching, so on a missing child the root is already in parent when the
    // exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ActivityCarConfigBigBookCommonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each id is stored before its lookup, so a break leaves id naming the view that failed. Order
    // decides which miss is reported: with both bottomView and ll_rules absent, bottomView is the
    // one named.
    missingId: {
      id = R.id.DALVIREN_rules;
      CheckBox DALVIRENRules = ViewBindings.findChildViewById(rootView, id);
      if (DALVIRENRules == null) {
        break missingId;
      }

      id = R.id.bottomView;
      ConstraintLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.cl_purchase_way;
      LinearLayout clPurchaseWay = ViewBindings.findChildViewById(rootView, id);
      if (clPurchaseWay == null) {
        break missingId;
      }

      id = R.id.include_buyInfo;
      View includeBuyInfo = ViewBindings.findChildViewById(rootView, id);
      if (includeBuyInfo == null) {
        break missingId;
      }
      // Binding happens right after the include is found, before later lookups run, so any failure
      // inside this nested bind comes first.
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

      id = R.id.ll_rules;
      LinearLayout llRules = ViewBindings.findChildViewById(rootView, id);
      if (llRules == null) {
        break missingId;
      }

      id = R.id.nestedScrollview;
      NestedScrollView nestedScrollview = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollview == null) {
        break missingId;
      }

      id = R.id.rv_content;
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tv_dalviren_contact;
      TextView tvDalvirenContact = ViewBindings.findChildViewById(rootView, id);
      if (tvDalvirenContact == null) {
        break missingId;
      }

      id = R.id.tvOrderImmediately;
      TextView tvOrderImmediately = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderImmediately == null) {
        break missingId;
      }

      id = R.id.tv_purchase_way;
      MediumBoldTextView tvPurchaseWay = ViewBindings.findChildViewById(rootView, id);
      if (tvPurchaseWay == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout; any other root type throws ClassCastException here
      // even though all lookups passed.
      return new ActivityCarConfigBigBookCommonBinding((ConstraintLayout) rootView, DALVIRENRules,
          bottomView, clPurchaseWay, binding_includeBuyInfo, binding_includeRight, binding_includeWish,
          binding_layoutCarBuyerInfo, llRules, nestedScrollview, rvContent, tvDalvirenContact,
          tvOrderImmediately, tvPurchaseWay);
    }
    // Resolves the stored id to its full resource name so the message identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
