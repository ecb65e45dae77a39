/*
 * Binds the activity_only_l_video layout, rooted in a FrameLayout, to a holder of three required
 * children: a FrameLayout, an OnlyLanscapePlayerView and an ImageView. The inflate overloads build
 * the tree and route it through bind, which searches the three ids in order and throws a
 * NullPointerException naming the first one it cannot find.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviren.community.R;
import com.tencent.liteav.demo.play.OnlyLanscapePlayerView;

/**
 * 视频，横屏
 **/
public final class ActivityOnlyLVideoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout flVideo;

  @NonNull
  public final OnlyLanscapePlayerView superVideoView;

  @NonNull
  public final ImageView tvPlayLive;

  public ActivityOnlyLVideoBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flVideo,
      @NonNull OnlyLanscapePlayerView superVideoView, @NonNull ImageView tvPlayLive) {
    this.rootView = rootView;
    this.flVideo = flVideo;
    this.superVideoView = superVideoView;
    this.tvPlayLive = tvPlayLive;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOnlyLVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOnlyLVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout root, not the parent, is returned; attaching
    // happens afterwards only if requested, and then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_only_l_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOnlyLVideoBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each search, so after a break it names the view that failed.
    missingId: {
      id = R.id.fl_video;
      FrameLayout flVideo = ViewBindings.findChildViewById(rootView, id);
      if (flVideo == null) {
        break missingId;
      }

      id = R.id.super_video_view;
      OnlyLanscapePlayerView superVideoView = ViewBindings.findChildViewById(rootView, id);
      if (superVideoView == null) {
        break missingId;
      }

      id = R.id.tv_play_live;
      ImageView tvPlayLive = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayLive == null) {
        break missingId;
      }

      // The FrameLayout cast depends on the layout's top element; another root type throws
      // ClassCastException.
      return new ActivityOnlyLVideoBinding((FrameLayout) rootView, flVideo, superVideoView,
          tvPlayLive);
    }
    // Example: with fl_video and super_video_view found but tv_play_live absent, id is
    // R.id.tv_play_live and the exception message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
