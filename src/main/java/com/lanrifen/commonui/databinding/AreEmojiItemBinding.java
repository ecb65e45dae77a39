/*
 * Binds the are_emoji_item layout, a lone ImageView that serves as both root and the
 * rteEmojiItemImageView field. inflate builds it from that layout and bind wraps the view without
 * any id lookup.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrifen.commonui.R;

public final class AreEmojiItemBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView rteEmojiItemImageView;

  private AreEmojiItemBinding(@NonNull ImageView rootView,
      @NonNull ImageView rteEmojiItemImageView) {
    this.rootView = rootView;
    this.rteEmojiItemImageView = rteEmojiItemImageView;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static AreEmojiItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreEmojiItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps the ImageView as the returned view; attaching inside inflate
    // would return the parent and break the cast in bind.
    View root = inflater.inflate(R.layout.are_emoji_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreEmojiItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Root and field are the same object, so any change made through one shows through the other.
    ImageView rteEmojiItemImageView = (ImageView) rootView;

    return new AreEmojiItemBinding((ImageView) rootView, rteEmojiItemImageView);
  }
}
