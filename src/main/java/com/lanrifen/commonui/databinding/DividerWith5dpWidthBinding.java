/*
 * Binds the divider_with_5dp_width layout, which has a RelativeLayout root and one required child
 * View, tvBottomLine0. The child is found by id in bind and exposed as a final field.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.R;

public final class DividerWith5dpWidthBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View tvBottomLine0;

  private DividerWith5dpWidthBinding(@NonNull RelativeLayout rootView,
      @NonNull View tvBottomLine0) {
    this.rootView = rootView;
    this.tvBottomLine0 = tvBottomLine0;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DividerWith5dpWidthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DividerWith5dpWidthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root layout params without
    // adding it. Attaching happens only in the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.divider_with_5dp_width, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DividerWith5dpWidthBinding bind(@NonNull View rootView) {
    // If tvBottomLine0 is absent, the break skips the return and the exception names this id.
    int id;
    missingId: {
      id = R.id.tv_bottom_line0;
      View tvBottomLine0 = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomLine0 == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout.
      return new DividerWith5dpWidthBinding((RelativeLayout) rootView, tvBottomLine0);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
