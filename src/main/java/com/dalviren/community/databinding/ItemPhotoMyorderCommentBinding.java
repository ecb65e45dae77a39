/*
 * Binds the item_photo_myorder_comment layout: a LinearLayout root and one required child,
 * ivPhoto, typed as plain View. inflate builds the tree and bind resolves the child before
 * constructing the instance.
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

import com.dalviren.community.R;

public final class ItemPhotoMyorderCommentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View ivPhoto;

  public ItemPhotoMyorderCommentBinding(@NonNull LinearLayout rootView, @NonNull View ivPhoto) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoMyorderCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent only supplies layout params unless attachToParent is true; then the root is added
   * explicitly, so parent must not be null.
   */
  @NonNull
  public static ItemPhotoMyorderCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_photo_myorder_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoMyorderCommentBinding bind(@NonNull View rootView) {
    // Only one lookup is needed, so a missing child throws here directly with the resource name of
    // ivPhoto.
    int id = R.id.ivPhoto;
    View ivPhoto = ViewBindings.findChildViewById(rootView, id);
    if (ivPhoto == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a LinearLayout fails this cast with a ClassCastException.
    return new ItemPhotoMyorderCommentBinding((LinearLayout) rootView, ivPhoto);
  }
}
