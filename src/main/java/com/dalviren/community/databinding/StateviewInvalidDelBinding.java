/*
 * Keeps the LinearLayout root of stateview_invalid_del, with no child views looked up by ID. The
 * inflate overloads create the view and pass it to bind, where the instance is made.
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

public final class StateviewInvalidDelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public StateviewInvalidDelBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StateviewInvalidDelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StateviewInvalidDelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and lets parent only shape layout params. An attach request adds
    // the view afterwards, and that throws if parent is null.
    View root = inflater.inflate(R.layout.stateview_invalid_del, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StateviewInvalidDelBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the supplied root is some other view type.
    return new StateviewInvalidDelBinding((LinearLayout) rootView);
  }
}
