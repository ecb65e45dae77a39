/*
 * Binds fragment_car_model_video_base, whose root is held as a plain View, to a ShortPlayerView
 * and an ImageView found beneath it. inflate builds the tree and calls bind, which returns the
 * binding only when both children exist.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviren.community.R;
import com.tencent.liteav.demo.play.ShortPlayerView;

public final class FragmentCarModelVideoBaseBinding implements ViewBinding {
  /**
   * Declared as View, so bind passes the root through without a cast and any root type is
   * accepted.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ShortPlayerView superVideoView;

  @NonNull
  public final ImageView tvPlayLive;

  public FragmentCarModelVideoBaseBinding(@NonNull View rootView,
      @NonNull ShortPlayerView superVideoView, @NonNull ImageView tvPlayLive) {
    this.rootView = rootView;
    this.superVideoView = superVideoView;
    this.tvPlayLive = tvPlayLive;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarModelVideoBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarModelVideoBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so root is the layout root; it is added to parent only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_car_model_video_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarModelVideoBaseBinding bind(@NonNull View rootView) {
    int id;
    // super_video_view is looked up first; if it is missing, tv_play_live is never searched and
    // the error names super_video_view.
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

      return new FragmentCarModelVideoBaseBinding(rootView, superVideoView, tvPlayLive);
    }
    // Reached only through a break, where id names the child for which findChildViewById returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
