/*
 * Gives typed access to the view_medal_poster layout: a ConstraintLayout root, two
 * CircleImageViews, an ImageView, a MentionTextView and two TextViews. Either inflate overload
 * builds the tree and passes it to bind. bind casts the root, then finds six children by id in a
 * fixed order before calling the private constructor. The first lookup that returns null ends the
 * search and produces an exception naming that id.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.imageloader.widget.CircleImageView;
import com.lanrifen.commonui.R;
import com.lanrifen.commonui.mentions.text.MentionTextView;

public final class ViewMedalPosterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView: bind fills it by casting the root rather than looking up a child.
   */
  @NonNull
  public final ConstraintLayout clBg;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final CircleImageView miniprogramQrcode;

  @NonNull
  public final MentionTextView tvContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvUserName;

  private ViewMedalPosterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBg, @NonNull CircleImageView ivAvatar,
      @NonNull ImageView ivCover, @NonNull CircleImageView miniprogramQrcode,
      @NonNull MentionTextView tvContent, @NonNull TextView tvTitle, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.clBg = clBg;
    this.ivAvatar = ivAvatar;
    this.ivCover = ivCover;
    this.miniprogramQrcode = miniprogramQrcode;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMedalPosterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMedalPosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the call returns the layout root; the parent, if any, only supplies
    // layout params before addView below.
    View root = inflater.inflate(R.layout.view_medal_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMedalPosterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even when every child is present.
      ConstraintLayout clBg = (ConstraintLayout) rootView;

      id = R.id.ivAvatar;
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      // The resource id is iv_Cover while the field is ivCover; a missing view reports iv_Cover.
      id = R.id.iv_Cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.miniprogram_qrcode;
      CircleImageView miniprogramQrcode = ViewBindings.findChildViewById(rootView, id);
      if (miniprogramQrcode == null) {
        break missingId;
      }

      id = R.id.tvContent;
      // A view with id tvContent that is not a MentionTextView throws ClassCastException on this
      // assignment, not the missing-view exception.
      MentionTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // Reached only when all six lookups found their views; rootView and clBg receive the same
      // object.
      return new ViewMedalPosterBinding((ConstraintLayout) rootView, clBg, ivAvatar, ivCover,
          miniprogramQrcode, tvContent, tvTitle, tvUserName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
