/*
 * Wraps the activity_home_message layout, whose FrameLayout root is exposed both as rootView and
 * as messageContent. inflate builds the tree and bind performs no child lookups.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalviren.community.R;

public final class ActivityHomeMessageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout messageContent;

  public ActivityHomeMessageBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout messageContent) {
    this.rootView = rootView;
    this.messageContent = messageContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomeMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeMessageBinding bind(@NonNull View rootView) {
    // Explicit null check despite the annotation, so a null root fails here with a named message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // messageContent is the root itself, not a child found by id, so both fields refer to the same
    // FrameLayout and content added through one appears in the other.
    FrameLayout messageContent = (FrameLayout) rootView;

    // The cast throws ClassCastException if the layout's root is not a FrameLayout.
    return new ActivityHomeMessageBinding((FrameLayout) rootView, messageContent);
  }
}
