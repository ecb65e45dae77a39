/*
 * Binds the short video layout. The inflate overloads build it from R.layout.activity_short_video
 * and pass the root to bind, which looks up the download icon, the player view and the play image
 * in that order. bind stores them, with the FrameLayout root, in final fields.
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
import com.tencent.liteav.demo.play.ShortPlayerView;

public final class ActivityShortVideoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView downloadIcon;

  @NonNull
  public final ShortPlayerView superVideoView;

  @NonNull
  public final ImageView tvPlayLive;

  public ActivityShortVideoBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView downloadIcon, @NonNull ShortPlayerView superVideoView,
      @NonNull ImageView tvPlayLive) {
    this.rootView = rootView;
    this.downloadIcon = downloadIcon;
    this.superVideoView = superVideoView;
    this.tvPlayLive = tvPlayLive;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityShortVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container supplies layout params for the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityShortVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used only for layout params while attachToRoot stays false; the manual addView
    // below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_short_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityShortVideoBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // If downloadIcon and super_video_view are both absent, only downloadIcon is named, because id
    // is set just before each lookup and the break leaves it as is.
    missingId: {
      id = R.id.downloadIcon;
      ImageView downloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (downloadIcon == null) {
        break missingId;
      }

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

      // The FrameLayout cast of the root runs only after all three children are found.
      return new ActivityShortVideoBinding((FrameLayout) rootView, downloadIcon, superVideoView,
          tvPlayLive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
