/*
 * Wraps one inflated item_car_config_bottom_price layout and keeps direct references to its root
 * and its two text views. Either inflate overload builds the view tree and passes it to bind. bind
 * looks up each required child by id and fails fast with the resource name of the first one that
 * is absent. bind can also be called directly on a view inflated elsewhere.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.lanrifen.commonui.qmui.alpha.QMUIAlphaLinearLayout;
import com.rentafen.car.R;

public final class ItemCarConfigBottomPriceBinding implements ViewBinding {
  @NonNull
  public final QMUIAlphaLinearLayout rootView;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final MediumBoldTextView tvPriceName;

  public ItemCarConfigBottomPriceBinding(@NonNull QMUIAlphaLinearLayout rootView,
      @NonNull TextView tvPrice, @NonNull MediumBoldTextView tvPriceName) {
    this.rootView = rootView;
    this.tvPrice = tvPrice;
    this.tvPriceName = tvPriceName;
  }

  @Override
  @NonNull
  public QMUIAlphaLinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarConfigBottomPriceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarConfigBottomPriceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets layout params suited to it; attaching happens
    // separately below, so parent must be non-null whenever attachToParent is true, or addView
    // throws.
    View root = inflater.inflate(R.layout.item_car_config_bottom_price, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarConfigBottomPriceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Checks run in field order, so if both views are missing the message names tv_price, not
      // tv_price_name.
      id = R.id.tv_price;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_price_name;
      MediumBoldTextView tvPriceName = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceName == null) {
        break missingId;
      }

      // The cast throws a ClassCastException, not the missing-view error, if the layout's root is
      // not a QMUIAlphaLinearLayout.
      return new ItemCarConfigBottomPriceBinding((QMUIAlphaLinearLayout) rootView, tvPrice,
          tvPriceName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
