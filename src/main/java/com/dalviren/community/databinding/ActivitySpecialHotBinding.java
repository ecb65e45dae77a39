/*
 * Binds the special hot layout. inflate builds it from R.layout.activity_special_hot, then bind
 * finds the two FrameLayouts and the top bar by ID, in that order. bind stores them, with the
 * RelativeLayout root, in final fields.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.dalviren.community.R;

public final class ActivitySpecialHotBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flActivity;

  @NonNull
  public final FrameLayout loContent;

  @NonNull
  public final TopBarView topBarView;

  public ActivitySpecialHotBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flActivity, @NonNull FrameLayout loContent,
      @NonNull TopBarView topBarView) {
    this.rootView = rootView;
    this.flActivity = flActivity;
    this.loContent = loContent;
    this.topBarView = topBarView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySpecialHotBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySpecialHotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent serves only for layout params here. The addView below requires a non-null parent when
    // attachToParent is true, and bind runs after it, so a failing bind leaves the root already
    // attached.
    View root = inflater.inflate(R.layout.activity_special_hot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySpecialHotBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // If fl_activity is found but loContent is not, id still holds loContent when the block is
    // left, and that is the name in the exception.
    missingId: {
      id = R.id.fl_activity;
      FrameLayout flActivity = ViewBindings.findChildViewById(rootView, id);
      if (flActivity == null) {
        break missingId;
      }

      id = R.id.loContent;
      FrameLayout loContent = ViewBindings.findChildViewById(rootView, id);
      if (loContent == null) {
        break missingId;
      }

      id = R.id.topBarView;
      TopBarView topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all three lookups succeed.
      return new ActivitySpecialHotBinding((RelativeLayout) rootView, flActivity, loContent,
          topBarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
