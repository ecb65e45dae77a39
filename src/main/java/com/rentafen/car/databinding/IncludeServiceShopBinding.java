/*
 * Binds the include_service_shop layout to typed fields. inflate builds the tree and passes its
 * root to bind, which casts the root and finds two text views by ID. The root LinearLayout fills
 * both rootView and llShopChildRoot. A missing text view makes bind throw a NullPointerException
 * naming its ID.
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

public final class IncludeServiceShopBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView, since bind casts the root into this field instead of looking it up.
   */
  @NonNull
  public final LinearLayout llShopChildRoot;

  @NonNull
  public final TextView tvServiceShop;

  @NonNull
  public final TextView tvServiceTitle;

  public IncludeServiceShopBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llShopChildRoot, @NonNull TextView tvServiceShop,
      @NonNull TextView tvServiceTitle) {
    this.rootView = rootView;
    this.llShopChildRoot = llShopChildRoot;
    this.tvServiceShop = tvServiceShop;
    this.tvServiceTitle = tvServiceTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeServiceShopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeServiceShopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's root rather than parent, which is what bind needs.
    View root = inflater.inflate(R.layout.include_service_shop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeServiceShopBinding bind(@NonNull View rootView) {
    int id;
    // Because id is written before each search, a break reports the first missing view: with no
    // tvServiceShop, the message names tvServiceShop and tvServiceTitle is not checked.
    missingId: {
      // A root that is not a LinearLayout throws ClassCastException here, before either lookup.
      LinearLayout llShopChildRoot = (LinearLayout) rootView;

      id = R.id.tvServiceShop;
      TextView tvServiceShop = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceShop == null) {
        break missingId;
      }

      id = R.id.tvServiceTitle;
      TextView tvServiceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceTitle == null) {
        break missingId;
      }

      // Reached only when both lookups find a view.
      return new IncludeServiceShopBinding((LinearLayout) rootView, llShopChildRoot, tvServiceShop,
          tvServiceTitle);
    }
    // This gives a name such as "com.rentafen.car:id/tvServiceTitle".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
