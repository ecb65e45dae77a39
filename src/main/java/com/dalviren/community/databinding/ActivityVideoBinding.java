/*
 * Keeps typed references to the views of the activity_video layout: a FrameLayout root holding a
 * SuperPlayerView and an ImageView. The inflate overloads build the tree and pass its root to
 * bind. bind finds both children by id and throws, naming the first one missing.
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
import com.tencent.liteav.demo.play.SuperPlayerView;

public final class ActivityVideoBinding implements ViewBinding {

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SuperPlayerView superVideoView;

  @NonNull
  public final ImageView tvPlayLive;

  public ActivityVideoBinding(@NonNull FrameLayout rootView,
      @NonNull SuperPlayerView superVideoView, @NonNull ImageView tvPlayLive) {
    this.rootView = rootView;
    this.superVideoView = superVideoView;
    this.tvPlayLive = tvPlayLive;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is this layout's own root. Attaching
    // happens below only when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run super_video_view first, then tv_play_live. A null from either breaks here,
    // leaving id set to the one that failed for the message below.
    missingId: {
      id = R.id.super_video_view;
      SuperPlayerView superVideoView = ViewBindings.findChildViewById(rootView, id);
      if (superVideoView == null) {
        break missingId;
      }

      id = R.id.tv_play_live;
      ImageView tvPlayLive = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayLive == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException.
      return new ActivityVideoBinding((FrameLayout) rootView, superVideoView, tvPlayLive);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
