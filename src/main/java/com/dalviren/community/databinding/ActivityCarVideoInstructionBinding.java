/*
 * Holds the views of the activity_car_video_instruction layout, a ConstraintLayout root with one
 * ViewPager2. inflate produces the tree, and bind resolves the pager by id. bind throws a
 * NullPointerException carrying the resource name when the pager is missing.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.dalviren.community.R;

public final class ActivityCarVideoInstructionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ViewPager2 videoViewPager;

  public ActivityCarVideoInstructionBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager2 videoViewPager) {
    this.rootView = rootView;
    this.videoViewPager = videoViewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarVideoInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarVideoInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build the root's layout params against it. Adding
    // happens below only when asked, and then the parent must be non-null.
    View root = inflater.inflate(R.layout.activity_car_video_instruction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarVideoInstructionBinding bind(@NonNull View rootView) {
    // R.id.videoViewPager is a single id value shared by every layout using that name, but this
    // lookup stays within this root's subtree.
    int id = R.id.videoViewPager;
    ViewPager2 videoViewPager = ViewBindings.findChildViewById(rootView, id);
    if (videoViewPager == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(
          rootView.getResources().getResourceName(id)));
    }

    // The cast means this binding works only with a root that is a ConstraintLayout.
    return new ActivityCarVideoInstructionBinding((ConstraintLayout) rootView, videoViewPager);
  }
}
