/*
 * Gives typed access to the item_common_image_square_corner_4 layout: a FrameLayout root with a
 * BiBiImageView photo and a count TextView. inflate creates the views and defers to bind, which
 * finds both children by id before the private constructor stores them, so a binding never holds a
 * null view.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.R;
import com.lanrifen.commonui.widget.BiBiImageView;

public final class ItemCommonImageSquareCorner4Binding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BiBiImageView ivPhoto;

  @NonNull
  public final TextView tvCount;

  private ItemCommonImageSquareCorner4Binding(@NonNull FrameLayout rootView,
      @NonNull BiBiImageView ivPhoto, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCommonImageSquareCorner4Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the root carries no parent-specific layout params
    // until a caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCommonImageSquareCorner4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_common_image_square_corner_4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCommonImageSquareCorner4Binding bind(@NonNull View rootView) {
    // id keeps the first view id that could not be found, for the error message.
    int id;
    // The labeled block replaces nested checks: the first lookup that returns null skips the
    // constructor and falls through to the throw below.
    missingId: {
      id = R.id.iv_photo;
      BiBiImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      // The root is cast to FrameLayout; a different root type in the layout would throw
      // ClassCastException here.
      return new ItemCommonImageSquareCorner4Binding((FrameLayout) rootView, ivPhoto, tvCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
