/*
 * Binds the include_product_detail_car layout to typed fields. inflate builds the view tree and
 * passes its root to bind, which looks up each required child by ID and hands them to the
 * constructor. The root ConstraintLayout fills both rootView and conProduct, so those fields are
 * one object. Any missing child ends bind with a NullPointerException naming the first absent ID.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.imageloader.GlideImageView;
import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

public final class IncludeProductDetailCarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as GlideImageView, so callers use that class's members on this view without a cast.
   */
  @NonNull
  public final GlideImageView carImg;

  /**
   * Same object as rootView, since bind casts the root into this field instead of searching for
   * it.
   */
  @NonNull
  public final ConstraintLayout conProduct;

  @NonNull
  public final ImageView ivCarName;

  @NonNull
  public final ImageView ivCarRight;

  @NonNull
  public final TextView tvCarConfig;

  @NonNull
  public final TextView tvCarConfigDetail;

  @NonNull
  public final MediumBoldTextView tvCarName;

  /**
   * Stores the references without checks; bind is what makes sure each one was found.
   */
  public IncludeProductDetailCarBinding(@NonNull ConstraintLayout rootView,
      @NonNull GlideImageView carImg, @NonNull ConstraintLayout conProduct,
      @NonNull ImageView ivCarName, @NonNull ImageView ivCarRight, @NonNull TextView tvCarConfig,
      @NonNull TextView tvCarConfigDetail, @NonNull MediumBoldTextView tvCarName) {
    this.rootView = rootView;
    this.carImg = carImg;
    this.conProduct = conProduct;
    this.ivCarName = ivCarName;
    this.ivCarRight = ivCarRight;
    this.tvCarConfig = tvCarConfig;
    this.tvCarConfigDetail = tvCarConfigDetail;
    this.tvCarName = tvCarName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeProductDetailCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeProductDetailCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes the inflater return the layout's root, not parent, which bind needs; the
    // root is attached by hand below when attachToParent is true.
    View root = inflater.inflate(R.layout.include_product_detail_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeProductDetailCarBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID of the step being tried, so a break reports the first view that is
    // missing; if iv_car_right is absent, the message names iv_car_right and the later lookups
    // never run.
    missingId: {
      id = R.id.carImg;
      GlideImageView carImg = ViewBindings.findChildViewById(rootView, id);
      if (carImg == null) {
        break missingId;
      }

      // The cast comes after the carImg lookup, so a missing carImg raises the
      // NullPointerException first; a root that is not a ConstraintLayout throws
      // ClassCastException here.
      ConstraintLayout conProduct = (ConstraintLayout) rootView;

      id = R.id.iv_car_name;
      ImageView ivCarName = ViewBindings.findChildViewById(rootView, id);
      if (ivCarName == null) {
        break missingId;
      }

      id = R.id.iv_car_right;
      ImageView ivCarRight = ViewBindings.findChildViewById(rootView, id);
      if (ivCarRight == null) {
        break missingId;
      }

      id = R.id.tv_car_config;
      TextView tvCarConfig = ViewBindings.findChildViewById(rootView, id);
      if (tvCarConfig == null) {
        break missingId;
      }

      id = R.id.tv_car_config_detail;
      TextView tvCarConfigDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvCarConfigDetail == null) {
        break missingId;
      }

      id = R.id.tv_car_name;
      MediumBoldTextView tvCarName = ViewBindings.findChildViewById(rootView, id);
      if (tvCarName == null) {
        break missingId;
      }

      // Reached only when all five lookups return a view, so every field of the new binding is
      // non-null.
      return new IncludeProductDetailCarBinding((ConstraintLayout) rootView, carImg, conProduct,
          ivCarName, ivCarRight, tvCarConfig, tvCarConfigDetail, tvCarName);
    }
    // This gives a name such as "com.rentafen.car:id/carImg" for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
