/*
 * Binds item_myinvite_share. inflate builds the tree and passes its root to bind, which finds six
 * required children, among them a CircleImageView, two ImageViews and a LinearLayout, and wraps
 * them with the root in one holder. Every entry point ends in bind. A layout missing any of these
 * ids therefore fails with a NullPointerException naming the first one, never with a partly filled
 * binding.
 */
package com.dalviren.community.databinding;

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

import com.bigkoo.imageloader.widget.CircleImageView;
import com.lanrifen.commonui.layout.colorcardview.CardView;
import com.dalviren.community.R;

/**
 * Holds the child views of R.layout.item_myinvite_share. The root type is the CardView from
 * com.lanrifen.commonui.layout.colorcardview.
 */
public final class ItemMyinviteShareBinding implements ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final CircleImageView ivCover;

  @NonNull
  public final ImageView ivPic;

  @NonNull
  public final ImageView ivQrcode;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvNickname;

  @NonNull
  public final LinearLayout userLayout;

  /**
   * Assigns the fields without checks; bind is the path that first verifies each view exists.
   */
  public ItemMyinviteShareBinding(@NonNull CardView rootView, @NonNull CircleImageView ivCover,
      @NonNull ImageView ivPic, @NonNull ImageView ivQrcode, @NonNull TextView tvDes,
      @NonNull TextView tvNickname, @NonNull LinearLayout userLayout) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivPic = ivPic;
    this.ivQrcode = ivQrcode;
    this.tvDes = tvDes;
    this.tvNickname = tvNickname;
    this.userLayout = userLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyinviteShareBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyinviteShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets attach false so the root, not the parent, comes back. addView below
    // performs the attach, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_myinvite_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyinviteShareBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds the resource id that is reported.
    int id;
    // Checks run in the order ivCover, iv_pic, iv_qrcode, tv_des, tv_nickname, userLayout, and
    // only the first absent one is reported.
    missingId: {
      id = R.id.ivCover;
      CircleImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_pic;
      ImageView ivPic = ViewBindings.findChildViewById(rootView, id);
      if (ivPic == null) {
        break missingId;
      }

      id = R.id.iv_qrcode;
      ImageView ivQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrcode == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      id = R.id.userLayout;
      LinearLayout userLayout = ViewBindings.findChildViewById(rootView, id);
      if (userLayout == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind receives a view that is not this CardView
      // type, even when all six children were found.
      return new ItemMyinviteShareBinding((CardView) rootView, ivCover, ivPic, ivQrcode, tvDes,
          tvNickname, userLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
