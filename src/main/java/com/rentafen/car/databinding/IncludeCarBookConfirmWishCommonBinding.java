/*
 * Gives typed access to the include_car_book_confirm_wish_common layout: a LinearLayout root plus
 * eleven views found under it by id. Either inflate method creates the tree from the layout
 * resource and forwards it to bind, which also works alone on an existing tree. bind walks the ids
 * in a set order and stops at the first one it cannot find, throwing with that id's resource name.
 * Otherwise it passes all eleven views to the constructor, so a returned instance never holds a
 * null field.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

public final class IncludeCarBookConfirmWishCommonBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout flDeliveryTime;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivCar;

  /**
   * Kept as plain View, so the lookup in bind accepts any view class at R.id.line.
   */
  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView rvConfig;

  /**
   * tvCarName and tvCarPrice use MediumBoldTextView while the other text fields use TextView. bind
   * assigns each lookup to these declared types, so a view class changed in the layout has to
   * match the type here or binding throws ClassCastException.
   */
  @NonNull
  public final MediumBoldTextView tvCarName;

  @NonNull
  public final MediumBoldTextView tvCarPrice;

  @NonNull
  public final TextView tvCarPriceValue;

  @NonNull
  public final TextView tvCarVersion;

  @NonNull
  public final TextView tvConfig;

  @NonNull
  public final TextView tvDeliveryTime;

  /**
   * Only assigns; no argument is checked, so an instance built by calling this directly skips the
   * null checks that bind performs.
   */
  public IncludeCarBookConfirmWishCommonBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flDeliveryTime, @NonNull ImageView ivBg, @NonNull ImageView ivCar,
      @NonNull View line, @NonNull RecyclerView rvConfig, @NonNull MediumBoldTextView tvCarName,
      @NonNull MediumBoldTextView tvCarPrice, @NonNull TextView tvCarPriceValue,
      @NonNull TextView tvCarVersion, @NonNull TextView tvConfig, @NonNull TextView tvDeliveryTime) {
    this.rootView = rootView;
    this.flDeliveryTime = flDeliveryTime;
    this.ivBg = ivBg;
    this.ivCar = ivCar;
    this.line = line;
    this.rvConfig = rvConfig;
    this.tvCarName = tvCarName;
    this.tvCarPrice = tvCarPrice;
    this.tvCarPriceValue = tvCarPriceValue;
    this.tvCarVersion = tvCarVersion;
    this.tvConfig = tvConfig;
    this.tvDeliveryTime = tvDeliveryTime;
  }

  /**
   * Returns the same LinearLayout that bind cast from its argument, typed narrower than the
   * interface's View.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCarBookConfirmWishCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCarBookConfirmWishCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated view, not the parent, comes back. parent only
    // supplies layout params here; the attach step below needs it non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.include_car_book_confirm_wish_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCarBookConfirmWishCommonBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id still in 'id'.
    int id;
    // Lookup order matches field order. For example, if both rv_config and tv_config are missing,
    // id is left at R.id.rv_config, because that lookup runs first and leaves the block before
    // tv_config is tried.
    missingId: {
      id = R.id.fl_deliveryTime;
      FrameLayout flDeliveryTime = ViewBindings.findChildViewById(rootView, id);
      if (flDeliveryTime == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_car;
      ImageView ivCar = ViewBindings.findChildViewById(rootView, id);
      if (ivCar == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rv_config;
      RecyclerView rvConfig = ViewBindings.findChildViewById(rootView, id);
      if (rvConfig == null) {
        break missingId;
      }

      id = R.id.tv_car_name;
      MediumBoldTextView tvCarName = ViewBindings.findChildViewById(rootView, id);
      if (tvCarName == null) {
        break missingId;
      }

      id = R.id.tv_carPrice;
      MediumBoldTextView tvCarPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCarPrice == null) {
        break missingId;
      }

      id = R.id.tv_carPriceValue;
      TextView tvCarPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCarPriceValue == null) {
        break missingId;
      }

      id = R.id.tv_car_version;
      TextView tvCarVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvCarVersion == null) {
        break missingId;
      }

      id = R.id.tv_config;
      TextView tvConfig = ViewBindings.findChildViewById(rootView, id);
      if (tvConfig == null) {
        break missingId;
      }

      id = R.id.tv_deliveryTime;
      TextView tvDeliveryTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryTime == null) {
        break missingId;
      }

      // Reached only after all eleven checks pass. The cast throws ClassCastException if the root
      // is not a LinearLayout.
      return new IncludeCarBookConfirmWishCommonBinding((LinearLayout) rootView, flDeliveryTime,
          ivBg, ivCar, line, rvConfig, tvCarName, tvCarPrice, tvCarPriceValue, tvCarVersion,
          tvConfig, tvDeliveryTime);
    }
    // Converts the id left in id to its resource name for the message, so a failure reports a
    // readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
