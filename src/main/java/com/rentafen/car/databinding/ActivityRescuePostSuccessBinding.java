/*
 * Binds the activity_rescue_post_success layout through AndroidX view binding. inflate creates the
 * view tree and calls bind, which looks up two TextViews by id beneath the root. bind stores them
 * with the root, or throws a NullPointerException naming whichever id is missing.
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

public final class ActivityRescuePostSuccessBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvGoBack;

  @NonNull
  public final TextView tvToDetail;

  public ActivityRescuePostSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvGoBack, @NonNull TextView tvToDetail) {
    this.rootView = rootView;
    this.tvGoBack = tvGoBack;
    this.tvToDetail = tvToDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRescuePostSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached view tree, which the caller must add to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRescuePostSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout parameters at this step, because attach is false. Attaching
    // happens below and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_rescue_post_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRescuePostSuccessBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in order. If tv_goBack is missing, tv_toDetail is never searched, and id names
    // tv_goBack in the error.
    missingId: {
      id = R.id.tv_goBack;
      TextView tvGoBack = ViewBindings.findChildViewById(rootView, id);
      if (tvGoBack == null) {
        break missingId;
      }

      id = R.id.tv_toDetail;
      TextView tvToDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvToDetail == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new ActivityRescuePostSuccessBinding((LinearLayout) rootView, tvGoBack, tvToDetail);
    }
    // Builds the full resource name of the id that was not found, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
