/*
 * Binds fragment_car_video_instruction, a RelativeLayout root holding a ShortPlayerView and an
 * ImageView. The lookups match the car model video binding, but here the root is cast to
 * RelativeLayout, so a different root type fails in bind. inflate always delegates to bind after
 * creating the tree.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviren.community.R;
import com.tencent.liteav.demo.play.ShortPlayerView;

public final class FragmentCarVideoInstructionBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ShortPlayerView superVideoView;

  @NonNull
  public final ImageView tvPlayLive;

  public FragmentCarVideoInstructionBinding(@NonNull RelativeLayout rootView,
      @NonNull ShortPlayerView superVideoView, @NonNull ImageView tvPlayLive) {
    this.rootView = rootView;
    this.superVideoView = superVideoView;
    this.tvPlayLive = tvPlayLive;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarVideoInstructionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarVideoInstructionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root rather than parent; attaching
    // follows only on request, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_car_video_instruction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarVideoInstructionBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each search, so a break carries the missing child's ID. With
    // super_video_view present and tv_play_live absent, the message names tv_play_live.
    missingId: {
      id = R.id.super_video_view;
      ShortPlayerView superVideoView = ViewBindings.findChildViewById(rootView, id);
      if (superVideoView == null) {
        break missingId;
      }

      id = R.id.tv_play_live;
      ImageView tvPlayLive = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayLive == null) {
        break missingId;
      }

      // A ClassCastException here, rather than a NullPointerException, signals a root that is not
      // a RelativeLayout.
      return new FragmentCarVideoInstructionBinding((RelativeLayout) rootView, superVideoView,
          tvPlayLive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
