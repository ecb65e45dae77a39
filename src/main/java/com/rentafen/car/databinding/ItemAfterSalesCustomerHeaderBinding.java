/*
 * Binds the item_after_sales_customer_header layout, whose only exposed view is its LinearLayout
 * root. There are no child lookups, so bind only checks for null and casts.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rentafen.car.R;

public final class ItemAfterSalesCustomerHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ItemAfterSalesCustomerHeaderBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAfterSalesCustomerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAfterSalesCustomerHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the return value is the header's root. Any requested attachment
    // happens next and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_after_sales_customer_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAfterSalesCustomerHeaderBinding bind(@NonNull View rootView) {
    // The only validation: a null root fails here with a NullPointerException whose message is
    // "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new ItemAfterSalesCustomerHeaderBinding((LinearLayout) rootView);
  }
}
