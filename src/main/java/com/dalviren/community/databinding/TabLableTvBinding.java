/*
 * Binds tab_lable_tv, whose whole layout is a single TextView that serves as the root, so there
 * are no children to look up. Both inflate overloads end in bind, which only null-checks and
 * casts.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalviren.community.R;

public final class TabLableTvBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public TabLableTvBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TabLableTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TabLableTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Creates the view detached, with parent used for layout params; the explicit addView that
    // follows needs a non-null parent.
    View root = inflater.inflate(R.layout.tab_lable_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TabLableTvBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException unless the view passed in is a TextView.
    return new TabLableTvBinding((TextView) rootView);
  }
}
