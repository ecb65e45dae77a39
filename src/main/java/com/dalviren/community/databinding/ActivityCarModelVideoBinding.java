/*
 * Binds the activity_car_model_video layout, whose only required child is a ViewPager2 under a
 * FrameLayout root. inflate builds the tree, and bind checks for the pager and throws if it is
 * absent before building the holder.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dalviren.community.R;

public final class ActivityCarModelVideoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ViewPager2 videoViewPager;

  public ActivityCarModelVideoBinding(@NonNull FrameLayout rootView,
      @NonNull ViewPager2 videoViewPager) {
    this.rootView = rootView;
    this.videoViewPager = videoViewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarModelVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarModelVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always receives the layout's own root and not the
    // parent. attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_car_model_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarModelVideoBinding bind(@NonNull View rootView) {
    // With a single lookup no labeled block is needed; the missing id is reported straight away.
    int id = R.id.videoViewPager;
    ViewPager2 videoViewPager = ViewBindings.findChildViewById(rootView, id);
    if (videoViewPager == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }

    // The cast assumes the layout's root is a FrameLayout.
    return new ActivityCarModelVideoBinding((FrameLayout) rootView, videoViewPager);
  }
}
