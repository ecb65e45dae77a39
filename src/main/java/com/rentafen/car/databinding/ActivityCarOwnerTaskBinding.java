/*
 * Wraps the LinearLayout root of the activity_car_owner_task layout so callers can inflate it or
 * attach to an existing view; the layout exposes no child views, so bind only checks for null and
 * casts.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rentafen.car.R;

public final class ActivityCarOwnerTaskBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ActivityCarOwnerTaskBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarOwnerTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarOwnerTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_car_owner_task, parent, false);
    if (attachToParent) {
      // Attaching here rather than inside inflate keeps the returned view as the new root; a null
      // parent with attachToParent true fails on this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarOwnerTaskBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityCarOwnerTaskBinding((LinearLayout) rootView);
  }
}
