/*
 * Gives typed access to the views of item_preview_inner: a LinearLayout root, a nested descLayout,
 * an album cover image and three text views for operate, price and a bold title. The inflate
 * overloads create the tree, and bind resolves all five children by id before constructing the
 * holder. Each field is final and non-null once bind returns, so callers can use the views without
 * null checks. If any id is not found, bind throws instead of returning a partial binding.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

public final class ItemPreviewInnerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout descLayout;

  /**
   * Looked up with R.id.iv_album_cover, an id whose name differs in style from the camel-case
   * field name.
   */
  @NonNull
  public final ImageView ivAlbumCover;

  @NonNull
  public final TextView tvOperate;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final MediumBoldTextView tvTitle;

  public ItemPreviewInnerBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout descLayout,
      @NonNull ImageView ivAlbumCover, @NonNull TextView tvOperate, @NonNull TextView tvPrice,
      @NonNull MediumBoldTextView tvTitle) {
    this.rootView = rootView;
    this.descLayout = descLayout;
    this.ivAlbumCover = ivAlbumCover;
    this.tvOperate = tvOperate;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreviewInnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreviewInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then optionally calling addView means bind always gets the layout
    // root and not the parent. A null parent is allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.item_preview_inner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreviewInnerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The lookup order is descLayout, iv_album_cover, tvOperate, tvPrice, tvTitle. For example,
    // with descLayout and the image present but tvOperate and tvPrice absent, the error names
    // tvOperate.
    missingId: {
      id = R.id.descLayout;
      LinearLayout descLayout = ViewBindings.findChildViewById(rootView, id);
      if (descLayout == null) {
        break missingId;
      }

      id = R.id.iv_album_cover;
      ImageView ivAlbumCover = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumCover == null) {
        break missingId;
      }

      id = R.id.tvOperate;
      TextView tvOperate = ViewBindings.findChildViewById(rootView, id);
      if (tvOperate == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      MediumBoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This cast throws ClassCastException if bind is given a root that is not a LinearLayout.
      return new ItemPreviewInnerBinding((LinearLayout) rootView, descLayout, ivAlbumCover,
          tvOperate, tvPrice, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName resolves the id that was current at the failed lookup into its full resource
    // name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
