/*
 * Binds the activity_order_comment layout to a holder of its LinearLayout root and one required
 * RelativeLayout child. inflate creates the tree and calls bind, which fails with a
 * NullPointerException naming the id if that child is missing.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviren.community.R;

public final class ActivityOrderCommentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RelativeLayout commentContent;

  public ActivityOrderCommentBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout commentContent) {
    this.rootView = rootView;
    this.commentContent = commentContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_order_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderCommentBinding bind(@NonNull View rootView) {
    // The id R.id.comment_Content is looked up among rootView's descendants. With a single
    // required view, a direct null check is enough to report which one is missing.
    int id = R.id.comment_Content;
    RelativeLayout commentContent = ViewBindings.findChildViewById(rootView, id);
    if (commentContent == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The cast requires the layout's top element to be a LinearLayout; any other type throws
    // ClassCastException.
    return new ActivityOrderCommentBinding((LinearLayout) rootView, commentContent);
  }
}
