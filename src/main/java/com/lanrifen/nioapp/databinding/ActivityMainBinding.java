/*
 * Binds the activity_main layout: its FrameLayout root, exposed again as layoutRootAct, plus an
 * InterceptAbleTabLayout and a NoScrollViewPager found by id. Both inflate overloads end in bind,
 * which builds the binding only after both lookups succeed.
 */
package com.lanrifen.nioapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.tablayout.InterceptAbleTabLayout;
import com.lanrifen.commonui.widget.NoScrollViewPager;
import com.lanrifen.nioapp.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Same object as rootView, taken from the root by bind without any lookup.
   */
  @NonNull
  public final FrameLayout layoutRootAct;

  @NonNull
  public final InterceptAbleTabLayout tabs;

  @NonNull
  public final NoScrollViewPager viewpager;

  public ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout layoutRootAct,
      @NonNull InterceptAbleTabLayout tabs, @NonNull NoScrollViewPager viewpager) {
    this.rootView = rootView;
    this.layoutRootAct = layoutRootAct;
    this.tabs = tabs;
    this.viewpager = viewpager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached: the parent only supplies layout parameters, and attaching happens below
    // when requested.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error below.
    int id;
    missingId: {
      // The cast comes before id is first assigned, but no break can come before that assignment,
      // so id is always set when the error path reads it.
      FrameLayout layoutRootAct = (FrameLayout) rootView;

      id = R.id.tabs;
      InterceptAbleTabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = R.id.viewpager;
      NoScrollViewPager viewpager = ViewBindings.findChildViewById(rootView, id);
      if (viewpager == null) {
        break missingId;
      }

      return new ActivityMainBinding((FrameLayout) rootView, layoutRootAct, tabs, viewpager);
    }
    // Only tabs or viewpager can be named here, whichever of the two lookups returned null first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
