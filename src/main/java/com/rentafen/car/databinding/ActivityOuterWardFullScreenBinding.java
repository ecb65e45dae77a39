/*
 * Holds typed references to the views of the activity_outer_ward_full_screen layout: a FrameLayout
 * root, a CarOuterViewWeb, an ImageView and a TextView. Callers either inflate the layout through
 * one of the inflate overloads or wrap an already inflated tree with bind. Both paths end in bind,
 * which finds all three children before the constructor runs, so every field of an instance is
 * non-null.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;
import com.rentafen.car.carpurchase.view.CarOuterViewWeb;

public final class ActivityOuterWardFullScreenBinding implements ViewBinding {
  /**
   * This is the same object getRoot returns, cast from the view handed to bind.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CarOuterViewWeb carOuterView;

  @NonNull
  public final ImageView tvBack;

  @NonNull
  public final TextView tvGoInnerWard;

  public ActivityOuterWardFullScreenBinding(@NonNull FrameLayout rootView,
      @NonNull CarOuterViewWeb carOuterView, @NonNull ImageView tvBack,
      @NonNull TextView tvGoInnerWard) {
    this.rootView = rootView;
    this.carOuterView = carOuterView;
    this.tvBack = tvBack;
    this.tvGoInnerWard = tvGoInnerWard;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOuterWardFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOuterWardFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that inflate returns the layout root rather than the parent.
    // bind needs that root, and attaching is done by hand below. parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_outer_ward_full_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOuterWardFullScreenBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a null result can break out with the failing ID still held.
    missingId: {
      id = R.id.carOuterView;
      CarOuterViewWeb carOuterView = ViewBindings.findChildViewById(rootView, id);
      if (carOuterView == null) {
        break missingId;
      }

      id = R.id.tvBack;
      ImageView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      id = R.id.tvGoInnerWard;
      TextView tvGoInnerWard = ViewBindings.findChildViewById(rootView, id);
      if (tvGoInnerWard == null) {
        break missingId;
      }

      return new ActivityOuterWardFullScreenBinding((FrameLayout) rootView, carOuterView, tvBack,
          tvGoInnerWard);
    }
    // id names the first view not found. For example, if tvBack is absent the search stops there,
    // tvGoInnerWard is never looked up, and the message carries tvBack's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
