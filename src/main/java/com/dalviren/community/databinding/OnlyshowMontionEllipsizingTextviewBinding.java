/*
 * Binds a layout whose root is itself a MentionTextView, so there are no children to look up. bind
 * rejects a null root, casts it, and stores the same view as both rootView and tvTitle.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrifen.commonui.mentions.text.MentionTextView;
import com.dalviren.community.R;

public final class OnlyshowMontionEllipsizingTextviewBinding implements ViewBinding {
  @NonNull
  public final MentionTextView rootView;

  @NonNull
  public final MentionTextView tvTitle;

  public OnlyshowMontionEllipsizingTextviewBinding(@NonNull MentionTextView rootView,
      @NonNull MentionTextView tvTitle) {
    this.rootView = rootView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public MentionTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static OnlyshowMontionEllipsizingTextviewBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnlyshowMontionEllipsizingTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the root is attached by addView, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.onlyshow_montion_ellipsizing_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnlyshowMontionEllipsizingTextviewBinding bind(@NonNull View rootView) {
    // Only a null root is rejected here; a root of any other type fails at the cast below with
    // ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvTitle and rootView refer to the same object, so a change made through either field shows
    // in the other.
    MentionTextView tvTitle = (MentionTextView) rootView;

    return new OnlyshowMontionEllipsizingTextviewBinding((MentionTextView) rootView, tvTitle);
  }
}
