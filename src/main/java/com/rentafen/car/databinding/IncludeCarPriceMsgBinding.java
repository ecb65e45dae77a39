/*
 * Gives typed access to the five child views of R.layout.include_car_price_msg plus its
 * LinearLayout root. Both inflate overloads build the layout and forward its root to bind, which
 * can also take a root inflated elsewhere. Each child is looked up in a fixed order and the first
 * one not found ends bind with an exception, so a returned binding never has a null field.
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

public final class IncludeCarPriceMsgBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout bookLayout;

  @NonNull
  public final TextView priceDetail;

  @NonNull
  public final TextView tvButiePrice;

  /**
   * The one MediumBoldTextView here; bind assigns the lookup result to that type, so a different
   * view class under R.id.tvFinalPrice fails with ClassCastException.
   */
  @NonNull
  public final MediumBoldTextView tvFinalPrice;

  @NonNull
  public final TextView tvSelPrice;

  public IncludeCarPriceMsgBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bookLayout, @NonNull TextView priceDetail,
      @NonNull TextView tvButiePrice, @NonNull MediumBoldTextView tvFinalPrice,
      @NonNull TextView tvSelPrice) {
    this.rootView = rootView;
    this.bookLayout = bookLayout;
    this.priceDetail = priceDetail;
    this.tvButiePrice = tvButiePrice;
    this.tvFinalPrice = tvFinalPrice;
    this.tvSelPrice = tvSelPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCarPriceMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root is returned bare for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCarPriceMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the returned view is the layout root that bind expects;
    // attaching happens next only when asked for, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.include_car_price_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCarPriceMsgBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this block with id still set to the ID just tried.
    missingId: {
      id = R.id.bookLayout;
      LinearLayout bookLayout = ViewBindings.findChildViewById(rootView, id);
      if (bookLayout == null) {
        break missingId;
      }

      id = R.id.price_detail;
      TextView priceDetail = ViewBindings.findChildViewById(rootView, id);
      if (priceDetail == null) {
        break missingId;
      }

      id = R.id.tvButiePrice;
      TextView tvButiePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvButiePrice == null) {
        break missingId;
      }

      id = R.id.tvFinalPrice;
      MediumBoldTextView tvFinalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvFinalPrice == null) {
        break missingId;
      }

      id = R.id.tvSelPrice;
      TextView tvSelPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSelPrice == null) {
        break missingId;
      }

      // Only reached with all five views found; the layout root must be a LinearLayout for this
      // cast.
      return new IncludeCarPriceMsgBinding((LinearLayout) rootView, bookLayout, priceDetail,
          tvButiePrice, tvFinalPrice, tvSelPrice);
    }
    // With tvButiePrice missing, for instance, bookLayout and price_detail pass, id is
    // R.id.tvButiePrice, and the message carries that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
