/*
 * Gives typed access to item_preview_two, which has the same views as the single preview item plus
 * an innerLayout container. That makes eight children under a LinearLayout root: two containers,
 * an album cover image and five text views. The inflate overloads produce the tree, and bind
 * resolves each child by id before handing all of them to the constructor. Every field is final
 * and non-null after a successful bind. If any lookup fails, bind raises an exception that names
 * the first absent id.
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

public final class ItemPreviewTwoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout descLayout;

  /**
   * Resolved from R.id.innerLayout. It is the only view here that the otherwise matching
   * single-preview binding does not have.
   */
  @NonNull
  public final LinearLayout innerLayout;

  @NonNull
  public final ImageView ivAlbumCover;

  @NonNull
  public final MediumBoldTextView tvConfigName;

  @NonNull
  public final TextView tvConfigOperate;

  @NonNull
  public final TextView tvOperate;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final MediumBoldTextView tvTitle;

  /**
   * The constructor only assigns the views and does not check them. Code that calls it directly
   * must pass views that really belong to one layout tree, which is what bind guarantees.
   */
  public ItemPreviewTwoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout descLayout,
      @NonNull LinearLayout innerLayout, @NonNull ImageView ivAlbumCover,
      @NonNull MediumBoldTextView tvConfigName, @NonNull TextView tvConfigOperate,
      @NonNull TextView tvOperate, @NonNull TextView tvPrice, @NonNull MediumBoldTextView tvTitle) {
    this.rootView = rootView;
    this.descLayout = descLayout;
    this.innerLayout = innerLayout;
    this.ivAlbumCover = ivAlbumCover;
    this.tvConfigName = tvConfigName;
    this.tvConfigOperate = tvConfigOperate;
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
  public static ItemPreviewTwoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreviewTwoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root and not the parent. Attaching is done
    // separately and only on request, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.item_preview_two, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreviewTwoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Order of checks: descLayout, innerLayout, iv_album_cover, tv_configName, tv_configOperate,
    // tvOperate, tvPrice, tvTitle. If both innerLayout and tvTitle are missing, the error names
    // innerLayout because it is checked second.
    missingId: {
      id = R.id.descLayout;
      LinearLayout descLayout = ViewBindings.findChildViewById(rootView, id);
      if (descLayout == null) {
        break missingId;
      }

      id = R.id.innerLayout;
      LinearLayout innerLayout = ViewBindings.findChildViewById(rootView, id);
      if (innerLayout == null) {
        break missingId;
      }

      id = R.id.iv_album_cover;
      ImageView ivAlbumCover = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumCover == null) {
        break missingId;
      }

      id = R.id.tv_configName;
      MediumBoldTextView tvConfigName = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigName == null) {
        break missingId;
      }

      id = R.id.tv_configOperate;
      TextView tvConfigOperate = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigOperate == null) {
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

      // This cast throws ClassCastException when bind is given a root that is not a LinearLayout.
      return new ItemPreviewTwoBinding((LinearLayout) rootView, descLayout, innerLayout,
          ivAlbumCover, tvConfigName, tvConfigOperate, tvOperate, tvPrice, tvTitle);
    }
    // id still holds the value of the lookup that returned null, so the resource name reported is
    // exactly the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
