/*
 * Gives typed access to the item_pop_layout_footer views: a LinearLayout root, two nested
 * LinearLayouts for the discount and total price rows, a MediumBoldTextView title and a plain
 * value text view. inflate produces the view tree, and bind looks up each child under the root. A
 * binding is built only when all four children are found. The fields are final and set once in the
 * constructor, so each binding stays tied to the one view tree it was built from.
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

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

public final class ItemPopLayoutFooterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Resolved from R.id.ll_discount. Like llTotalPrice, this container must really be a
   * LinearLayout in the layout, or the typed lookup in bind fails with a cast error.
   */
  @NonNull
  public final LinearLayout llDiscount;

  @NonNull
  public final LinearLayout llTotalPrice;

  @NonNull
  public final MediumBoldTextView tvItemTitle;

  @NonNull
  public final TextView tvItemValue;

  public ItemPopLayoutFooterBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llDiscount,
      @NonNull LinearLayout llTotalPrice, @NonNull MediumBoldTextView tvItemTitle,
      @NonNull TextView tvItemValue) {
    this.rootView = rootView;
    this.llDiscount = llDiscount;
    this.llTotalPrice = llTotalPrice;
    this.tvItemTitle = tvItemTitle;
    this.tvItemValue = tvItemValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPopLayoutFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPopLayoutFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned root equal to the layout root that bind expects.
    // Attaching happens only on request, and then parent must not be null.
    View root = inflater.inflate(R.layout.item_pop_layout_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPopLayoutFooterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // findChildViewById searches only beneath the given root. The tvItemTitle and tvItemValue ids,
    // which other item layouts also use, therefore resolve to this layout's own views.
    missingId: {
      id = R.id.ll_discount;
      LinearLayout llDiscount = ViewBindings.findChildViewById(rootView, id);
      if (llDiscount == null) {
        break missingId;
      }

      id = R.id.ll_totalPrice;
      LinearLayout llTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (llTotalPrice == null) {
        break missingId;
      }

      id = R.id.tvItemTitle;
      MediumBoldTextView tvItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvItemTitle == null) {
        break missingId;
      }

      id = R.id.tvItemValue;
      TextView tvItemValue = ViewBindings.findChildViewById(rootView, id);
      if (tvItemValue == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws before any binding is returned.
      return new ItemPopLayoutFooterBinding((LinearLayout) rootView, llDiscount, llTotalPrice,
          tvItemTitle, tvItemValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
