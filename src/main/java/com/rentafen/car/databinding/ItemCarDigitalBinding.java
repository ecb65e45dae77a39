/*
 * Binds the item_car_digital layout: a checkbox, a view named ivCover, and tvName, tvOriginalPrice
 * and tvPrice text views inside a LinearLayout root. inflate builds the tree and hands it to bind.
 * bind looks up each child by id and throws with the resource name of the first one missing. The
 * root is exposed twice, as rootView and loRootView, and both fields point to the same
 * LinearLayout.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;

public final class ItemCarDigitalBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox itemCheck;

  /**
   * Typed as a plain View, so callers get no subclass-specific methods on it without a cast of
   * their own.
   */
  @NonNull
  public final View ivCover;

  /**
   * Same object as rootView; bind takes it from the root rather than looking it up by id.
   */
  @NonNull
  public final LinearLayout loRootView;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvPrice;

  public ItemCarDigitalBinding(@NonNull LinearLayout rootView, @NonNull CheckBox itemCheck,
      @NonNull View ivCover, @NonNull LinearLayout loRootView, @NonNull TextView tvName,
      @NonNull TextView tvOriginalPrice, @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.itemCheck = itemCheck;
    this.ivCover = ivCover;
    this.loRootView = loRootView;
    this.tvName = tvName;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarDigitalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarDigitalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, since the view is added to it by
    // addView after inflation rather than by the inflater.
    View root = inflater.inflate(R.layout.item_car_digital, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarDigitalBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.itemCheck;
      CheckBox itemCheck = ViewBindings.findChildViewById(rootView, id);
      if (itemCheck == null) {
        break missingId;
      }

      id = R.id.ivCover;
      View ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // The root is cast instead of searched for because findChildViewById looks only among the
      // root's descendants and would not return the root itself, so no null check applies here.
      LinearLayout loRootView = (LinearLayout) rootView;

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // tvOriginalPrice is checked before tvPrice, so if both are missing the error names
      // tvOriginalPrice.
      id = R.id.tvOriginalPrice;
      TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      return new ItemCarDigitalBinding((LinearLayout) rootView, itemCheck, ivCover, loRootView,
          tvName, tvOriginalPrice, tvPrice);
    }
    // Only reached after a break; id still holds the last id assigned, which is the one whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
