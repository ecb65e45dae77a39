/*
 * Binds the views of the activity_car_config_big_book layout to typed fields, so callers reach
 * each child directly instead of searching for it. Both inflate overloads inflate the layout and
 * pass the root to bind. bind looks up each of twelve required children by id, wraps each included
 * sub-layout in its own binding, and only then calls the constructor. Every field is final and set
 * once, so an instance stays tied to the view tree it was bound to, and getRoot hands back the
 * outer LinearLayout.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

/**
 * Holds one final reference per required view; bind throws before construction if any is absent,
 * so an instance made by bind has no null fields.
 */
@SuppressWarnings({"normal", "unused"})
public final class ActivityCarConfigBigBookBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox DALVIRENRules;

  @NonNull
  public final LinearLayout clPurchaseWay;

  // Included sub-layouts are kept as their own binding objects rather than raw views, so their
  // children are reached through these fields.
  @NonNull
  public final IncludeCarBigBookImageBinding includeCarBigBookImage;

  @NonNull
  public final IncludeCarBigBookPurchaseInfoBinding includeCarBigBookPurchaseInfo;

  @NonNull
  public final IncludeCarBigBookBuyerInfoBinding layoutCarBuyerInfo;

  @NonNull
  public final IncludeCarConfigPriceBinding layoutCarConfigPrice;

  @NonNull
  public final IncludeCarBigBookOwnerInfoBinding layoutCarOwnerInfo;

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

  // Only stores the arguments and does no lookup or null check; bind is the path that verifies
  // each view exists before calling this.
  public ActivityCarConfigBigBookBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox DALVIRENRules, @NonNull LinearLayout clPurchaseWay,
      @NonNull IncludeCarBigBookImageBinding includeCarBigBookImage,
      @NonNull IncludeCarBigBookPurchaseInfoBinding includeCarBigBookPurchaseInfo,
      @NonNull IncludeCarBigBookBuyerInfoBinding layoutCarBuyerInfo,
      @NonNull IncludeCarConfigPriceBinding layoutCarConfigPrice,
      @NonNull IncludeCarBigBookOwnerInfoBinding layoutCarOwnerInfo,
      @NonNull NestedScrollView nestedScrollview, @NonNull RecyclerView rvContent,
      @NonNull TextView tvDalvirenContact, @NonNull TextView tvOrderImmediately,
      @NonNull MediumBoldTextView tvPurchaseWay) {
    this.rootView = rootView;
    this.DALVIRENRules = DALVIRENRules;
    this.clPurchaseWay = clPurchaseWay;
    this.includeCarBigBookImage = includeCarBigBookImage;
    this.includeCarBigBookPurchaseInfo = includeCarBigBookPurchaseInfo;
    this.layoutCarBuyerInfo = layoutCarBuyerInfo;
    this.layoutCarConfigPrice = layoutCarConfigPrice;
    this.layoutCarOwnerInfo = layoutCarOwnerInfo;
    this.nestedScrollview = nestedScrollview;
    this.rvContent = rvContent;
    this.tvDalvirenContact = tvDalvirenContact;
    this.tvOrderImmediately = tvOrderImmediately;
    this.tvPurchaseWay = tvPurchaseWay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarConfigBigBookBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarConfigBigBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false for attaching, but parent is still given so the root's layout
    // params are built for that container; attaching, if asked for, happens by hand below. When
    // attachToParent is true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_car_config_big_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a child is missing the exception comes after the root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityCarConfigBigBookBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets a failed lookup break past the return straight to the throw. id is
    // assigned before each lookup, so after a break it still holds the id that was not found.
    // Lookups run in this fixed order and only the first miss is reported: if cl_purchase_way and
    // rv_content were both absent, the message names cl_purchase_way.
    missingId: {
      id = R.id.DALVIREN_rules;
      CheckBox DALVIRENRules = ViewBindings.findChildViewById(rootView, id);
      if (DALVIRENRules == null) {
        break missingId;
      }

      id = R.id.cl_purchase_way;
      LinearLayout clPurchaseWay = ViewBindings.findChildViewById(rootView, id);
      if (clPurchaseWay == null) {
        break missingId;
      }

      id = R.id.include_car_big_book_image;
      View includeCarBigBookImage = ViewBindings.findChildViewById(rootView, id);
      if (includeCarBigBookImage == null) {
        break missingId;
      }
      // The include's binding is built as soon as its view is found. Anything its own bind does
      // therefore happens before the remaining ids here are checked.
      IncludeCarBigBookImageBinding binding_includeCarBigBookImage = IncludeCarBigBookImageBinding.bind(includeCarBigBookImage);

      id = R.id.include_car_big_book_purchase_info;
      View includeCarBigBookPurchaseInfo = ViewBindings.findChildViewById(rootView, id);
      if (includeCarBigBookPurchaseInfo == null) {
        break missingId;
      }
      IncludeCarBigBookPurchaseInfoBinding binding_includeCarBigBookPurchaseInfo = IncludeCarBigBookPurchaseInfoBinding.bind(includeCarBigBookPurchaseInfo);

      id = R.id.layout_car_buyer_info;
      View layoutCarBuyerInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutCarBuyerInfo == null) {
        break missingId;
      }
      IncludeCarBigBookBuyerInfoBinding binding_layoutCarBuyerInfo = IncludeCarBigBookBuyerInfoBinding.bind(layoutCarBuyerInfo);

      id = R.id.layout_car_config_price;
      View layoutCarConfigPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutCarConfigPrice == null) {
        break missingId;
      }
      IncludeCarConfigPriceBinding binding_layoutCarConfigPrice = IncludeCarConfigPriceBinding.bind(layoutCarConfigPrice);

      id = R.id.layout_car_owner_info;
      View layoutCarOwnerInfo = ViewBindings.findChildViewById(rootView, id);
      if (layoutCarOwnerInfo == null) {
        break missingId;
      }
      IncludeCarBigBookOwnerInfoBinding binding_layoutCarOwnerInfo = IncludeCarBigBookOwnerInfoBinding.bind(layoutCarOwnerInfo);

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

      // The cast requires the layout's root to be a LinearLayout. Any other root type fails here
      // with ClassCastException, even after every lookup succeeded.
      return new ActivityCarConfigBigBookBinding((LinearLayout) rootView, DALVIRENRules,
          clPurchaseWay, binding_includeCarBigBookImage, binding_includeCarBigBookPurchaseInfo,
          binding_layoutCarBuyerInfo, binding_layoutCarConfigPrice, binding_layoutCarOwnerInfo,
          nestedScrollview, rvContent, tvDalvirenContact, tvOrderImmediately, tvPurchaseWay);
    }
    // Turns the numeric id into its package:type/name form so the exception message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
