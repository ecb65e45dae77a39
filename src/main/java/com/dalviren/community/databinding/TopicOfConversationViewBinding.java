/*
 * Gives direct access to the views of the topic_of_conversation_view layout: a ConstraintLayout
 * root, an inner content layout, a delete image and two text views. The inflate overloads build
 * the layout and pass its root to bind. bind looks up each child by id in a fixed order. It either
 * returns a binding over all of them or throws, naming the first id it could not find.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviren.community.R;

public final class TopicOfConversationViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final TextView tvTopicContent;

  @NonNull
  public final TextView tvTopicStart;

  public TopicOfConversationViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull ImageView ivDel,
      @NonNull TextView tvTopicContent, @NonNull TextView tvTopicStart) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.ivDel = ivDel;
    this.tvTopicContent = tvTopicContent;
    this.tvTopicStart = tvTopicStart;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TopicOfConversationViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TopicOfConversationViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here still lets parent supply layout params, and the call returns the layout's
    // own root instead of parent, which is what bind needs. When attachToParent is true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.topic_of_conversation_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TopicOfConversationViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A null lookup leaves this block early, with id still holding that view's id. For example, if
    // iv_del is absent, contentLayout is found, the break leaves id as R.id.iv_del, and the last
    // two ids are never checked.
    missingId: {
      id = R.id.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.iv_del;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.tv_topic_content;
      TextView tvTopicContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicContent == null) {
        break missingId;
      }

      id = R.id.tv_topic_start;
      TextView tvTopicStart = ViewBindings.findChildViewById(rootView, id);
      if (tvTopicStart == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout; any other root type throws ClassCastException
      // here.
      return new TopicOfConversationViewBinding((ConstraintLayout) rootView, contentLayout, ivDel,
          tvTopicContent, tvTopicStart);
    }
    // Turns the numeric id into its full resource name, so the exception text shows which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
