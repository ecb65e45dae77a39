/*
 * Wraps the select multi tags layout, whose root is a single CheckBox. bind needs no child
 * lookups: it checks for null, casts the root and exposes it both as the root and as
 * tvOrderComment.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrifen.commonui.R;

public final class SelectMultiTagsBinding implements ViewBinding {
  @NonNull
  private final CheckBox rootView;

  @NonNull
  public final CheckBox tvOrderComment;

  private SelectMultiTagsBinding(@NonNull CheckBox rootView, @NonNull CheckBox tvOrderComment) {
    this.rootView = rootView;
    this.tvOrderComment = tvOrderComment;
  }

  @Override
  @NonNull
  public CheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static SelectMultiTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SelectMultiTagsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.select_multi_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SelectMultiTagsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This field is the root itself, so a root that is not a CheckBox fails here with a
    // ClassCastException.
    CheckBox tvOrderComment = (CheckBox) rootView;

    return new SelectMultiTagsBinding((CheckBox) rootView, tvOrderComment);
  }
}
