/*
 * Binds the include_car_config_price layout: a LinearLayout root holding two ConstraintLayout
 * Groups, five ConstraintLayout sections and eight TextViews for price titles and values. Both
 * inflate overloads end in bind, which resolves all fifteen children by id in a fixed order. bind
 * returns a binding only if every one is present, and otherwise throws with the first missing id.
 * The public final fields are the only way the rest of the app reaches these views once bind has
 * returned.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;

/**
 * 车辆配置价格布局.
 */
public final class IncludeCarConfigPriceBinding implements ViewBinding {
  /**
   * The layout's root, cast from the view handed to bind and returned unchanged by getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * A ConstraintLayout Group draws nothing itself. Changing its visibility changes the visibility
   * of the views it references, so the two Group fields switch whole sets of price views at once.
   */
  @NonNull
  public final Group clGroupFixedPrice;

  @NonNull
  public final Group clGroupRange;

  @NonNull
  public final ConstraintLayout clOptionalPrice;

  @NonNull
  public final ConstraintLayout clPriceDetail;

  @NonNull
  public final ConstraintLayout clRangePrice;

  @NonNull
  public final ConstraintLayout clSubsidedTotalPrice;

  @NonNull
  public final ConstraintLayout clSubsidizePrices;

  @NonNull
  public final TextView marketCarPriceValue;

  @NonNull
  public final TextView tvOptionalPrice;

  @NonNull
  public final TextView tvOptionalPriceValue;

  @NonNull
  public final TextView tvPresalePrice;

  @NonNull
  public final TextView tvPresalePriceTitle;

  @NonNull
  public final TextView tvPriceDetail;

  @NonNull
  public final TextView tvSubsidedTotalPrice;

  @NonNull
  public final TextView tvSubsidedTotalPriceTotal;

  /**
   * Copies each argument into its field with no null checks. A caller that skips bind must supply
   * all fifteen views itself.
   */
  public IncludeCarConfigPriceBinding(@NonNull LinearLayout rootView,
      @NonNull Group clGroupFixedPrice, @NonNull Group clGroupRange,
      @NonNull ConstraintLayout clOptionalPrice, @NonNull ConstraintLayout clPriceDetail,
      @NonNull ConstraintLayout clRangePrice, @NonNull ConstraintLayout clSubsidedTotalPrice,
      @NonNull ConstraintLayout clSubsidizePrices, @NonNull TextView marketCarPriceValue,
      @NonNull TextView tvOptionalPrice, @NonNull TextView tvOptionalPriceValue,
      @NonNull TextView tvPresalePrice, @NonNull TextView tvPresalePriceTitle,
      @NonNull TextView tvPriceDetail, @NonNull TextView tvSubsidedTotalPrice,
      @NonNull TextView tvSubsidedTotalPriceTotal) {
    this.rootView = rootView;
    this.clGroupFixedPrice = clGroupFixedPrice;
    this.clGroupRange = clGroupRange;
    this.clOptionalPrice = clOptionalPrice;
    this.clPriceDetail = clPriceDetail;
    this.clRangePrice = clRangePrice;
    this.clSubsidedTotalPrice = clSubsidedTotalPrice;
    this.clSubsidizePrices = clSubsidizePrices;
    this.marketCarPriceValue = marketCarPriceValue;
    this.tvOptionalPrice = tvOptionalPrice;
    this.tvOptionalPriceValue = tvOptionalPriceValue;
    this.tvPresalePrice = tvPresalePrice;
    this.tvPresalePriceTitle = tvPresalePriceTitle;
    this.tvPriceDetail = tvPriceDetail;
    this.tvSubsidedTotalPrice = tvSubsidedTotalPrice;
    this.tvSubsidedTotalPriceTotal = tvSubsidedTotalPriceTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCarConfigPriceBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching. The caller must add getRoot
    // to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCarConfigPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater. The parent only supplies layout params, and
    // attaching is done by addView below, which throws on a null parent.
    View root = inflater.inflate(R.layout.include_car_config_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCarConfigPriceBinding bind(@NonNull View rootView) {
    // Updated before each lookup, so when the labeled block is left early it identifies exactly
    // the view that was not found.
    int id;
    missingId: {
      // The checks run in this order and stop at the first failure. If both Groups are missing,
      // the exception names only cl_group_fixed_price.
      id = R.id.cl_group_fixed_price;
      // findChildViewById searches rootView's descendants for the id and returns null when none
      // matches. The type of the assignment target decides what the returned view is cast to.
      Group clGroupFixedPrice = ViewBindings.findChildViewById(rootView, id);
      if (clGroupFixedPrice == null) {
        break missingId;
      }

      id = R.id.cl_group_range;
      Group clGroupRange = ViewBindings.findChildViewById(rootView, id);
      if (clGroupRange == null) {
        break missingId;
      }

      id = R.id.cl_optional_price;
      ConstraintLayout clOptionalPrice = ViewBindings.findChildViewById(rootView, id);
      if (clOptionalPrice == null) {
        break missingId;
      }

      id = R.id.cl_price_detail;
      ConstraintLayout clPriceDetail = ViewBindings.findChildViewById(rootView, id);
      if (clPriceDetail == null) {
        break missingId;
      }

      id = R.id.cl_range_price;
      ConstraintLayout clRangePrice = ViewBindings.findChildViewById(rootView, id);
      if (clRangePrice == null) {
        break missingId;
      }

      id = R.id.cl_subsided_total_price;
      ConstraintLayout clSubsidedTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (clSubsidedTotalPrice == null) {
        break missingId;
      }

      id = R.id.cl_subsidize_prices;
      ConstraintLayout clSubsidizePrices = ViewBindings.findChildViewById(rootView, id);
      if (clSubsidizePrices == null) {
        break missingId;
      }

      // Unlike the other fields, this id has no type prefix. Its TextView type comes only from the
      // variable it is assigned to.
      id = R.id.market_car_price_value;
      TextView marketCarPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (marketCarPriceValue == null) {
        break missingId;
      }

      id = R.id.tv_optional_price;
      TextView tvOptionalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionalPrice == null) {
        break missingId;
      }

      id = R.id.tv_optional_price_value;
      TextView tvOptionalPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvOptionalPriceValue == null) {
        break missingId;
      }

      id = R.id.tv_presale_price;
      TextView tvPresalePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPresalePrice == null) {
        break missingId;
      }

      id = R.id.tv_presale_price_title;
      TextView tvPresalePriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPresalePriceTitle == null) {
        break missingId;
      }

      id = R.id.tv_price_detail;
      TextView tvPriceDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceDetail == null) {
        break missingId;
      }

      id = R.id.tv_subsided_total_price;
      TextView tvSubsidedTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSubsidedTotalPrice == null) {
        break missingId;
      }

      id = R.id.tv_subsided_total_price_total;
      TextView tvSubsidedTotalPriceTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvSubsidedTotalPriceTotal == null) {
        break missingId;
      }

      // Only reached after all fifteen lookups return non-null. The cast to LinearLayout throws
      // ClassCastException if the layout root has another type.
      return new IncludeCarConfigPriceBinding((LinearLayout) rootView, clGroupFixedPrice,
          clGroupRange, clOptionalPrice, clPriceDetail, clRangePrice, clSubsidedTotalPrice,
          clSubsidizePrices, marketCarPriceValue, tvOptionalPrice, tvOptionalPriceValue,
          tvPresalePrice, tvPresalePriceTitle, tvPriceDetail, tvSubsidedTotalPrice,
          tvSubsidedTotalPriceTotal);
    }
    // Converts the failed numeric id into a readable resource name. A missing tv_price_detail
    // therefore produces a message ending in id/tv_price_detail.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
