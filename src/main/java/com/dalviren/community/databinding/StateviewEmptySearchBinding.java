/*
 * Binds the stateview_empty_search layout, which exposes only its LinearLayout root and no child
 * views. bind has no ids to look up, so its only checks are the explicit null test and the cast.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalviren.community.R;

public final class StateviewEmptySearchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public StateviewEmptySearchBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StateviewEmptySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StateviewEmptySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params only; the separate addView needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.stateview_empty_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StateviewEmptySearchBinding bind(@NonNull View rootView) {
    // With nothing to search, a null root is the only failure bind reports by name, with the
    // message "rootView".
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type fails with a ClassCastException.
    return new StateviewEmptySearchBinding((LinearLayout) rootView);
  }
}
