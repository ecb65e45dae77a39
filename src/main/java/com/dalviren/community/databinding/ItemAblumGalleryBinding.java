/*
 * Binds the item_ablum_gallery layout, whose root view is itself the ImageView, so no child lookup
 * is needed. The inflate overloads create the view and pass it to bind, which wraps it.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalviren.community.R;

public final class ItemAblumGalleryBinding implements ViewBinding {
  @NonNull
  public final ImageView rootView;

  /**
   * Same object as rootView; both fields are the root cast to ImageView.
   */
  @NonNull
  public final ImageView ivImg;

  public ItemAblumGalleryBinding(@NonNull ImageView rootView, @NonNull ImageView ivImg) {
    this.rootView = rootView;
    this.ivImg = ivImg;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAblumGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAblumGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ablum_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAblumGalleryBinding bind(@NonNull View rootView) {
    // Null input fails here with the message "rootView"; a non-null root that is not an ImageView
    // instead fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ImageView ivImg = (ImageView) rootView;

    return new ItemAblumGalleryBinding((ImageView) rootView, ivImg);
  }
}
