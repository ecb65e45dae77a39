/*
 * Binds the include_car_top_price_loan layout, whose LinearLayout root is also exposed as
 * llLoanFinalPrice and holds a final-price TextView. inflate creates the tree and passes it to
 * bind, which finds that one child by ID or throws an exception naming it.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;

public final class IncludeCarTopPriceLoanBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Refers to the same object as rootView.
   */
  @NonNull
  public final LinearLayout llLoanFinalPrice;

  @NonNull
  public final TextView tvFinalPrice;

  public IncludeCarTopPriceLoanBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llLoanFinalPrice, @NonNull TextView tvFinalPrice) {
    this.rootView = rootView;
    this.llLoanFinalPrice = llLoanFinalPrice;
    this.tvFinalPrice = tvFinalPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCarTopPriceLoanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCarTopPriceLoanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the root is returned; attachToParent true then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.include_car_top_price_loan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCarTopPriceLoanBinding bind(@NonNull View rootView) {
    // The root is reused because findChildViewById checks only descendants; the cast runs before
    // any lookup, so a root that is not a LinearLayout throws ClassCastException before
    // tvFinalPrice is searched.
    LinearLayout llLoanFinalPrice = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.tvFinalPrice;
      TextView tvFinalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvFinalPrice == null) {
        break missingId;
      }

      return new IncludeCarTopPriceLoanBinding((LinearLayout) rootView, llLoanFinalPrice,
          tvFinalPrice);
    }
    // tvFinalPrice is the only ID assigned, so this message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
