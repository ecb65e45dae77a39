/*
 * Binds the item_photo_square layout: a ConstraintLayout root holding one BiBiImageView. inflate
 * builds the tree and bind resolves that single child by id before constructing the instance.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.widget.BiBiImageView;
import com.dalviren.community.R;

public final class ItemPhotoSquareBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BiBiImageView ivPhotoSquare;

  public ItemPhotoSquareBinding(@NonNull ConstraintLayout rootView,
                                 @NonNull BiBiImageView ivPhotoSquare) {
    this.rootView = rootView;
    this.ivPhotoSquare = ivPhotoSquare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhotoSquareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated against parent for its layout params, but it is added to parent only when
   * attachToParent is true, which then requires parent to be non-null.
   */
  @NonNull
  public static ItemPhotoSquareBinding inflate(@NonNull LayoutInflater inflater,
                                               @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_photo_square, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhotoSquareBinding bind(@NonNull View rootView) {
    // A missing child throws at once with the resource name of iv_photoSquare; a child of another
    // class fails the typed assignment with ClassCastException.
    int id = R.id.iv_photoSquare;
    BiBiImageView ivPhotoSquare = ViewBindings.findChildViewById(rootView, id);
    if (ivPhotoSquare == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root passed to bind must be a ConstraintLayout, or this cast throws.
    return new ItemPhotoSquareBinding((ConstraintLayout) rootView, ivPhotoSquare);
  }
}
