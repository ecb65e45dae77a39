/*
 * Wraps the activity_h5_com layout, whose only bound view is its ConstraintLayout root. inflate
 * builds the tree and bind wraps the root without any child lookups.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.dalviren.community.R;

public final class ActivityH5ComBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ActivityH5ComBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityH5ComBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityH5ComBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_h5_com, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityH5ComBinding bind(@NonNull View rootView) {
    // The parameter is annotated non-null, but this explicit check still fails fast with a message
    // naming rootView when a null slips through.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No children are looked up, so the cast is the only way this can fail, throwing
    // ClassCastException for a non-ConstraintLayout root.
    return new ActivityH5ComBinding((ConstraintLayout) rootView);
  }
}
