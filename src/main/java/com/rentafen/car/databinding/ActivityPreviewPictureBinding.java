/*
 * Binds the activity_preview_picture layout, holding its FrameLayout root, a TopBarView and a
 * ViewPager. inflate builds the tree and calls bind, which needs both child views to be present.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.rentafen.car.R;

public final class ActivityPreviewPictureBinding implements ViewBinding {
  /**
   * bind casts the given root to FrameLayout, so the layout must have one at the top.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TopBarView topBarView;

  @NonNull
  public final ViewPager viewPager;

  public ActivityPreviewPictureBinding(@NonNull FrameLayout rootView,
      @NonNull TopBarView topBarView, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.topBarView = topBarView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPreviewPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPreviewPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching; when attachToParent is true, the root is added to a
    // non-null parent in a second step.
    View root = inflater.inflate(R.layout.activity_preview_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPreviewPictureBinding bind(@NonNull View rootView) {
    int id;
    // top_bar_view is checked before view_pager, so if both are absent the exception names
    // top_bar_view.
    missingId: {
      id = R.id.top_bar_view;
      TopBarView topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityPreviewPictureBinding((FrameLayout) rootView, topBarView, viewPager);
    }
    // Example: when view_pager is missing, id is R.id.view_pager and the thrown message ends with
    // its package:id/view_pager name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
