/*
 * Inflates item_show_planner and binds its LinearLayout root to eleven typed descendants: a
 * ConstraintLayout conPlay, three images, two LinearLayouts lineChat and lineVideo, a
 * TagFlowLayout and four text views. Both inflate overloads feed the inflated root into bind. bind
 * looks up the children in declaration order and constructs the holder only if every one is found.
 * A missing child ends the scan early and throws a NullPointerException with that child's resource
 * name, so later children are never checked.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.layout.flowlayout.TagFlowLayout;
import com.rentafen.car.R;

public final class ItemShowPlannerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout conPlay;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivTag;

  @NonNull
  public final LinearLayout lineChat;

  @NonNull
  public final LinearLayout lineVideo;

  /**
   * Typed as TagFlowLayout, so the view with ID tag_flow must be that class, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final TagFlowLayout tagFlow;

  @NonNull
  public final TextView tvAutograph;

  @NonNull
  public final TextView tvChat;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvVideo;

  public ItemShowPlannerBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout conPlay, @NonNull ImageView ivAvatar, @NonNull ImageView ivBg,
      @NonNull ImageView ivTag, @NonNull LinearLayout lineChat, @NonNull LinearLayout lineVideo,
      @NonNull TagFlowLayout tagFlow, @NonNull TextView tvAutograph, @NonNull TextView tvChat,
      @NonNull TextView tvName, @NonNull TextView tvVideo) {
    this.rootView = rootView;
    this.conPlay = conPlay;
    this.ivAvatar = ivAvatar;
    this.ivBg = ivBg;
    this.ivTag = ivTag;
    this.lineChat = lineChat;
    this.lineVideo = lineVideo;
    this.tagFlow = tagFlow;
    this.tvAutograph = tvAutograph;
    this.tvChat = tvChat;
    this.tvName = tvName;
    this.tvVideo = tvVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShowPlannerBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root is inflated without parent layout params and
    // left for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShowPlannerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the item's own root, not the parent, so bind receives the LinearLayout
    // it expects; the parent only contributes layout params.
    View root = inflater.inflate(R.layout.item_show_planner, parent, false);
    // addView needs a non-null parent whenever attachToParent is true, otherwise it throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShowPlannerBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    // Each step writes its ID to id before searching, so the value left at a break is the missing
    // one. For example, if line_video is absent, con_play through line_chat pass and the message
    // names line_video.
    missingId: {
      id = R.id.con_play;
      ConstraintLayout conPlay = ViewBindings.findChildViewById(rootView, id);
      if (conPlay == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_tag;
      ImageView ivTag = ViewBindings.findChildViewById(rootView, id);
      if (ivTag == null) {
        break missingId;
      }

      id = R.id.line_chat;
      LinearLayout lineChat = ViewBindings.findChildViewById(rootView, id);
      if (lineChat == null) {
        break missingId;
      }

      id = R.id.line_video;
      LinearLayout lineVideo = ViewBindings.findChildViewById(rootView, id);
      if (lineVideo == null) {
        break missingId;
      }

      id = R.id.tag_flow;
      TagFlowLayout tagFlow = ViewBindings.findChildViewById(rootView, id);
      if (tagFlow == null) {
        break missingId;
      }

      id = R.id.tv_autograph;
      TextView tvAutograph = ViewBindings.findChildViewById(rootView, id);
      if (tvAutograph == null) {
        break missingId;
      }

      id = R.id.tv_chat;
      TextView tvChat = ViewBindings.findChildViewById(rootView, id);
      if (tvChat == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_video;
      TextView tvVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvVideo == null) {
        break missingId;
      }

      // This is reached only when all eleven lookups return non-null. The root cast still fails
      // with ClassCastException if the layout root is not a LinearLayout.
      return new ItemShowPlannerBinding((LinearLayout) rootView, conPlay, ivAvatar, ivBg, ivTag,
          lineChat, lineVideo, tagFlow, tvAutograph, tvChat, tvName, tvVideo);
    }
    // getResourceName converts the int ID back to its package:type/entry name, so the message
    // identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
