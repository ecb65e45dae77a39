/*
 * Binds the stateview_empty_drive_record layout, which exposes no child views, only its
 * LinearLayout root. Both inflate overloads finish in bind, which checks for a null root and casts
 * it.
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

public final class StateviewEmptyDriveRecordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public StateviewEmptyDriveRecordBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StateviewEmptyDriveRecordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StateviewEmptyDriveRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout parameters. Attaching happens only when the flag is true, and
    // then parent must be non-null.
    View root = inflater.inflate(R.layout.stateview_empty_drive_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StateviewEmptyDriveRecordBinding bind(@NonNull View rootView) {
    // There are no children to look up, so a null root is the only case checked by hand. A root
    // that is not a LinearLayout fails on the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new StateviewEmptyDriveRecordBinding((LinearLayout) rootView);
  }
}
