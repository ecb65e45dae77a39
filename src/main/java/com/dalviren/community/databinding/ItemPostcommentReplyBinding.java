/*
 * Wraps the item_postcomment_reply layout, whose root is itself a
 * MentionTextViewEllipsizingTextView, so there are no child views to look up. Both inflate
 * overloads build the view and pass it to bind, which casts the root and stores it for getRoot.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrifen.commonui.mentions.text.MentionTextViewEllipsizingTextView;
import com.dalviren.community.R;

public final class ItemPostcommentReplyBinding implements ViewBinding {
  @NonNull
  public final MentionTextViewEllipsizingTextView rootView;

  public ItemPostcommentReplyBinding(@NonNull MentionTextViewEllipsizingTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public MentionTextViewEllipsizingTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostcommentReplyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostcommentReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets parent supply layout params, and addView below
    // attaches the view only when asked; parent must therefore be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.item_postcomment_reply, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostcommentReplyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class makes this cast throw ClassCastException.
    return new ItemPostcommentReplyBinding((MentionTextViewEllipsizingTextView) rootView);
  }
}
