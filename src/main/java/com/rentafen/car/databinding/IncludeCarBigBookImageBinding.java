/*
 * Wraps an inflated layout whose root is a ConstraintLayout and exposes its image and text
 * children as final fields. Callers either inflate the layout resource through inflate, which
 * hands the root to bind, or call bind on a view tree they already hold. bind looks up each child
 * by id in a fixed order and throws at the first absent one, so a constructed binding holds no
 * null view.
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

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

public final class IncludeCarBigBookImageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, because bind passes the root view for both arguments.
   */
  @NonNull
  public final ConstraintLayout clCarBg;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivCar;

  @NonNull
  public final MediumBoldTextView tvCarName;

  @NonNull
  public final TextView tvCarVersion;

  @NonNull
  public final TextView tvDesc;

  public IncludeCarBigBookImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clCarBg, @NonNull ImageView ivBg, @NonNull ImageView ivCar,
      @NonNull MediumBoldTextView tvCarName, @NonNull TextView tvCarVersion,
      @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.clCarBg = clCarBg;
    this.ivBg = ivBg;
    this.ivCar = ivCar;
    this.tvCarName = tvCarName;
    this.tvCarVersion = tvCarVersion;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCarBigBookImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent no layout params are generated for the root from a parent, and the root
    // stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCarBigBookImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the call returns this layout's own root; attaching is done
    // below by addView. If attachToParent is true, parent must be non-null or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.include_car_big_book_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCarBigBookImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root itself is cast rather than searched, so a root that is not a ConstraintLayout
      // fails here with ClassCastException before any child lookup.
      ConstraintLayout clCarBg = (ConstraintLayout) rootView;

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

      id = R.id.tv_car_name;
      MediumBoldTextView tvCarName = ViewBindings.findChildViewById(rootView, id);
      if (tvCarName == null) {
        break missingId;
      }

      id = R.id.tv_car_version;
      TextView tvCarVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvCarVersion == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      return new IncludeCarBigBookImageBinding((ConstraintLayout) rootView, clCarBg, ivBg, ivCar,
          tvCarName, tvCarVersion, tvDesc);
    }
    // Reached only by a break, with id still holding the last id tried; if iv_bg and iv_car exist
    // but tv_car_name does not, the message names the tv_car_name resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
