/*
 * Binds the views of the include_order_car_info layout to typed fields, so callers reach the car
 * name, number and VIN rows without repeated lookups. Both inflate overloads inflate the layout
 * and pass its root to bind. bind finds every required child by ID in a fixed order and passes
 * them to the constructor. Every field is final, so a binding stays tied to the one view tree it
 * was built from.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviren.community.R;

/**
 * Instances normally come from bind, directly or through inflate; the public constructor does no
 * lookups or checks, so a caller using it must supply matching views itself.
 */
public final class IncludeOrderCarInfoBinding implements ViewBinding {
  /**
   * The layout's root, which bind requires to be a LinearLayout; getRoot returns this same object.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout carNumberLayout;

  @NonNull
  public final LinearLayout orderBaseIdLayout;

  @NonNull
  public final TextView tvItemCarName;

  @NonNull
  public final TextView tvItemCarNumberKey;

  @NonNull
  public final TextView tvItemCarNumberValue;

  @NonNull
  public final TextView tvItemNumberKey;

  @NonNull
  public final TextView tvItemNumberValue;

  @NonNull
  public final TextView tvItemVinKey;

  @NonNull
  public final TextView tvItemVinValue;

  @NonNull
  public final LinearLayout vinLayout;

  public IncludeOrderCarInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout carNumberLayout, @NonNull LinearLayout orderBaseIdLayout,
      @NonNull TextView tvItemCarName, @NonNull TextView tvItemCarNumberKey,
      @NonNull TextView tvItemCarNumberValue, @NonNull TextView tvItemNumberKey,
      @NonNull TextView tvItemNumberValue, @NonNull TextView tvItemVinKey,
      @NonNull TextView tvItemVinValue, @NonNull LinearLayout vinLayout) {
    this.rootView = rootView;
    this.carNumberLayout = carNumberLayout;
    this.orderBaseIdLayout = orderBaseIdLayout;
    this.tvItemCarName = tvItemCarName;
    this.tvItemCarNumberKey = tvItemCarNumberKey;
    this.tvItemCarNumberValue = tvItemCarNumberValue;
    this.tvItemNumberKey = tvItemNumberKey;
    this.tvItemNumberValue = tvItemNumberValue;
    this.tvItemVinKey = tvItemVinKey;
    this.tvItemVinValue = tvItemVinValue;
    this.vinLayout = vinLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as passing a null parent and false: the result is left detached, and its root gets no
   * LayoutParams built from a parent.
   */
  @NonNull
  public static IncludeOrderCarInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeOrderCarInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false, so the parent only supplies LayoutParams for the root and
    // attaching is done explicitly below; when attachToParent is true, parent must be non-null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.include_order_car_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeOrderCarInfoBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after any break, it still holds the ID whose
    // lookup failed.
    int id;
    missingId: {
      id = R.id.carNumberLayout;
      // Each step sets id before searching, so a null result breaks out with id naming this view;
      // lookups stop at the first missing view, so only that one is ever reported.
      LinearLayout carNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (carNumberLayout == null) {
        break missingId;
      }

      id = R.id.orderBaseIdLayout;
      LinearLayout orderBaseIdLayout = ViewBindings.findChildViewById(rootView, id);
      if (orderBaseIdLayout == null) {
        break missingId;
      }

      id = R.id.tvItemCarName;
      TextView tvItemCarName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCarName == null) {
        break missingId;
      }

      id = R.id.tvItemCarNumberKey;
      TextView tvItemCarNumberKey = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCarNumberKey == null) {
        break missingId;
      }

      id = R.id.tvItemCarNumberValue;
      TextView tvItemCarNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCarNumberValue == null) {
        break missingId;
      }

      id = R.id.tvItemNumberKey;
      TextView tvItemNumberKey = ViewBindings.findChildViewById(rootView, id);
      if (tvItemNumberKey == null) {
        break missingId;
      }

      id = R.id.tvItemNumberValue;
      TextView tvItemNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (tvItemNumberValue == null) {
        break missingId;
      }

      id = R.id.tvItemVinKey;
      TextView tvItemVinKey = ViewBindings.findChildViewById(rootView, id);
      if (tvItemVinKey == null) {
        break missingId;
      }

      id = R.id.tvItemVinValue;
      TextView tvItemVinValue = ViewBindings.findChildViewById(rootView, id);
      if (tvItemVinValue == null) {
        break missingId;
      }

      id = R.id.vinLayout;
      LinearLayout vinLayout = ViewBindings.findChildViewById(rootView, id);
      if (vinLayout == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout, rather than
      // the missing-view error.
      return new IncludeOrderCarInfoBinding((LinearLayout) rootView, carNumberLayout,
          orderBaseIdLayout, tvItemCarName, tvItemCarNumberKey, tvItemCarNumberValue,
          tvItemNumberKey, tvItemNumberValue, tvItemVinKey, tvItemVinValue, vinLayout);
    }
    // Reached only through a break. getResourceName turns the int ID into its full resource name,
    // for example one ending in id/tvItemCarName when that view was absent, so the message names
    // the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
