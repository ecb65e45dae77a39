/*
 * Binds the activity_select_store_city layout. inflate builds the tree detached, optionally
 * attaches it, and then bind finds the one required StickyHeadContainer and pairs it with the
 * ConstraintLayout root. With only a single child to look up, bind tests it directly and needs no
 * labeled block.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.recycleview.sticky.StickyHeadContainer;
import com.rentafen.car.R;

public final class ActivitySelectStoreCityBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final StickyHeadContainer stickyContainer;

  public ActivitySelectStoreCityBinding(@NonNull ConstraintLayout rootView,
      @NonNull StickyHeadContainer stickyContainer) {
    this.rootView = rootView;
    this.stickyContainer = stickyContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectStoreCityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectStoreCityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached even when a parent is given, so the parent only supplies
    // layout params. addView below attaches it when asked, and that step requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_select_store_city, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectStoreCityBinding bind(@NonNull View rootView) {
    int id = R.id.sticky_container;
    StickyHeadContainer stickyContainer = ViewBindings.findChildViewById(rootView, id);
    if (stickyContainer == null) {
      // The numeric ID is turned into its resource name, so the exception names sticky_container
      // instead of showing a bare integer.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a ConstraintLayout, or this cast throws.
    return new ActivitySelectStoreCityBinding((ConstraintLayout) rootView, stickyContainer);
  }
}
