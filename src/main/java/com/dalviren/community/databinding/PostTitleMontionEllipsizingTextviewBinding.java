/*
 * Binds a layout whose root is itself a MentionTextViewFixTouchConsume, exposed both as the root
 * and as tvTitle. inflate creates that view, and bind wraps it without searching for any child.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrifen.commonui.mentions.text.MentionTextViewFixTouchConsume;
import com.dalviren.community.R;

public final class PostTitleMontionEllipsizingTextviewBinding implements ViewBinding {
  @NonNull
  public final MentionTextViewFixTouchConsume rootView;

  @NonNull
  public final MentionTextViewFixTouchConsume tvTitle;

  public PostTitleMontionEllipsizingTextviewBinding(
      @NonNull MentionTextViewFixTouchConsume rootView,
      @NonNull MentionTextViewFixTouchConsume tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MentionTextViewFixTouchConsume getRoot() {
    return rootView;
  }

  @NonNull
  public static PostTitleMontionEllipsizingTextviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostTitleMontionEllipsizingTextviewBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach, so the result is the text view itself. A true attachToParent then
    // adds it to parent, which must be non-null.
    View root = inflater.inflate(R.layout.post_title_montion_ellipsizing_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostTitleMontionEllipsizingTextviewBinding bind(@NonNull View rootView) {
    // The explicit check rejects a null root early, with the parameter name as the message, before
    // the casts run.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens: tvTitle and rootView are the same object. A root of any other type
    // fails this cast with ClassCastException.
    MentionTextViewFixTouchConsume tvTitle = (MentionTextViewFixTouchConsume) rootView;

    return new PostTitleMontionEllipsizingTextviewBinding((MentionTextViewFixTouchConsume) rootView, tvTitle);
  }
}
