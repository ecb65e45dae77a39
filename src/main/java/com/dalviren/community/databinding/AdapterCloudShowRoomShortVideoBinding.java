/*
 * Binds the adapter_cloud_show_room_short_video layout, whose root must be a ShadowLayout, to four
 * typed child views. inflate creates the view and hands it to bind. bind looks up iv_photo,
 * line_content, tv_name and tv_time in that order and throws, naming the first one that is absent.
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

import com.dalviren.community.R;
import com.lihang.ShadowLayout;

public final class AdapterCloudShowRoomShortVideoBinding implements ViewBinding {
  @NonNull
  public final ShadowLayout rootView;

  @NonNull
  public final ImageView ivPhoto;

  @NonNull
  public final LinearLayout lineContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  public AdapterCloudShowRoomShortVideoBinding(@NonNull ShadowLayout rootView,
      @NonNull ImageView ivPhoto, @NonNull LinearLayout lineContent, @NonNull TextView tvName,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.lineContent = lineContent;
    this.tvName = tvName;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCloudShowRoomShortVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCloudShowRoomShortVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here, so the returned root is the layout's own root even
    // when it is attached afterwards. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.adapter_cloud_show_room_short_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if tv_name is missing, ivPhoto and lineContent are found, the break leaves id as
   * R.id.tv_name, and tv_time is never looked up.
   */
  @NonNull
  public static AdapterCloudShowRoomShortVideoBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.iv_photo;
      ImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.line_content;
      LinearLayout lineContent = ViewBindings.findChildViewById(rootView, id);
      if (lineContent == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // A root of any class other than ShadowLayout throws ClassCastException here rather than the
      // missing-view error.
      return new AdapterCloudShowRoomShortVideoBinding((ShadowLayout) rootView, ivPhoto,
          lineContent, tvName, tvTime);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
