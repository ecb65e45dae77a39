/*
 * Binds the activity_myorder_comment layout, whose one required child is a MultipleStatusView, to
 * a holder whose final fields expose the root and that child. inflate creates the tree and
 * delegates to bind. bind fails with a NullPointerException naming the id if the child is absent.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.layout.MultipleStatusView;
import com.dalviren.community.R;

/**
 * 我的评论
 **/
public final class ActivityMyorderCommentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MultipleStatusView multipleStatusView;

  public ActivityMyorderCommentBinding(@NonNull LinearLayout rootView,
      @NonNull MultipleStatusView multipleStatusView) {
    this.rootView = rootView;
    this.multipleStatusView = multipleStatusView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyorderCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyorderCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_myorder_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyorderCommentBinding bind(@NonNull View rootView) {
    // Only one view is required here, so a plain null check replaces the labeled block used when
    // several ids are checked in sequence.
    int id = R.id.multipleStatusView;
    MultipleStatusView multipleStatusView = ViewBindings.findChildViewById(rootView, id);
    if (multipleStatusView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast assumes the layout's top element is a LinearLayout; any other root type throws
    // ClassCastException here.
    return new ActivityMyorderCommentBinding((LinearLayout) rootView, multipleStatusView);
  }
}
