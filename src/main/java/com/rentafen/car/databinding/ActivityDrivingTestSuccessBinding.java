/*
 * Gives typed access to the two images and three text views of the driving-test success layout.
 * The inflate overloads create the layout and delegate to bind, which resolves every child by id
 * in a fixed order. It either returns an instance whose final fields all hold views or throws
 * naming the first id it could not find.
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

import com.rentafen.car.R;

public final class ActivityDrivingTestSuccessBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivSuccess;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvSuccess;

  @NonNull
  public final TextView tvTag;

  public ActivityDrivingTestSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivLogo, @NonNull ImageView ivSuccess, @NonNull TextView tvInfo,
      @NonNull TextView tvSuccess, @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.ivLogo = ivLogo;
    this.ivSuccess = ivSuccess;
    this.tvInfo = tvInfo;
    this.tvSuccess = tvSuccess;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDrivingTestSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root keeps only the params declared in its
    // own layout.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDrivingTestSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false even when attaching is requested lets the root be added
    // by hand below while still taking layout params from parent.
    View root = inflater.inflate(R.layout.activity_driving_test_success, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDrivingTestSuccessBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.iv_logo;
      // findChildViewById is generic, so a view with this id that is not an ImageView fails with
      // ClassCastException on assignment rather than returning null.
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_success;
      ImageView ivSuccess = ViewBindings.findChildViewById(rootView, id);
      if (ivSuccess == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_success;
      TextView tvSuccess = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccess == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      // Reached only after all five lookups succeeded; the cast expects a ConstraintLayout root.
      return new ActivityDrivingTestSuccessBinding((ConstraintLayout) rootView, ivLogo, ivSuccess,
          tvInfo, tvSuccess, tvTag);
    }
    // The checks run in a fixed order, so if tv_info and tv_tag are both absent the message names
    // tv_info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
