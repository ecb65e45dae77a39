/*
 * Gives typed access to the item_img layout: a FrameLayout root holding an EasyTextView and an
 * ImageView. Inflating passes the new root to bind, which finds the two children in a fixed order,
 * builds the binding only when both exist and otherwise throws with the missing view's resource
 * name.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.R;
import com.lanrifen.commonui.richtext.easytext.widget.EasyTextView;

public final class ItemImgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EasyTextView etvRichDelete;

  @NonNull
  public final ImageView ivRichImg;

  private ItemImgBinding(@NonNull FrameLayout rootView, @NonNull EasyTextView etvRichDelete,
      @NonNull ImageView ivRichImg) {
    this.rootView = rootView;
    this.etvRichDelete = etvRichDelete;
    this.ivRichImg = ivRichImg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing false here and calling addView afterwards keeps the inflated root, not the parent,
    // as the view handed to bind.
    View root = inflater.inflate(R.layout.item_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImgBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The block is left early on the first null lookup, with id still set to that view's ID, so
    // only one missing view is ever reported.
    missingId: {
      id = R.id.etv_rich_delete;
      EasyTextView etvRichDelete = ViewBindings.findChildViewById(rootView, id);
      if (etvRichDelete == null) {
        break missingId;
      }

      id = R.id.iv_rich_img;
      ImageView ivRichImg = ViewBindings.findChildViewById(rootView, id);
      if (ivRichImg == null) {
        break missingId;
      }

      // Both children were checked non-null above, so every field of the binding is filled;
      // rootView must be the FrameLayout root or the cast fails.
      return new ItemImgBinding((FrameLayout) rootView, etvRichDelete, ivRichImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
