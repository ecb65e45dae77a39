/*
 * Wraps the activity_splash layout in a typed holder for a FrameLayout root, two LinearLayouts, a
 * ShortPlayerView, an ImageView and two TextViews. The inflate overloads build the tree and pass
 * its root to bind. bind treats the root itself as the fragment container, then looks up the other
 * six views by ID. It throws with the resource name of the first one missing.
 */
package com.lanrifen.nioapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.nioapp.R;
import com.tencent.liteav.demo.play.ShortPlayerView;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Not looked up by ID: bind assigns the root view itself here, so fragmentContent and rootView
   * always refer to the same FrameLayout.
   */
  @NonNull
  public final FrameLayout fragmentContent;

  @NonNull
  public final LinearLayout lineSkip;

  @NonNull
  public final LinearLayout llToAdd;

  @NonNull
  public final ShortPlayerView shortVideoView;

  @NonNull
  public final ImageView tvImage;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final TextView tvToAdd;

  public ActivitySplashBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentContent, @NonNull LinearLayout lineSkip,
      @NonNull LinearLayout llToAdd, @NonNull ShortPlayerView shortVideoView,
      @NonNull ImageView tvImage, @NonNull TextView tvSkip, @NonNull TextView tvToAdd) {
    this.rootView = rootView;
    this.fragmentContent = fragmentContent;
    this.lineSkip = lineSkip;
    this.llToAdd = llToAdd;
    this.shortVideoView = shortVideoView;
    this.tvImage = tvImage;
    this.tvSkip = tvSkip;
    this.tvToAdd = tvToAdd;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters. Attaching happens by hand below, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException before any missing-ID check. The second cast of the same object in the
      // constructor call then cannot fail.
      FrameLayout fragmentContent = (FrameLayout) rootView;

      // Each lookup sets id before searching, so a break reports the right view. Example: if
      // line_skip, ll_to_add and short_video_view exist but tv_image does not, id is left at
      // R.id.tv_image, and tv_skip and tv_to_add are never searched.
      id = R.id.line_skip;
      LinearLayout lineSkip = ViewBindings.findChildViewById(rootView, id);
      if (lineSkip == null) {
        break missingId;
      }

      id = R.id.ll_to_add;
      LinearLayout llToAdd = ViewBindings.findChildViewById(rootView, id);
      if (llToAdd == null) {
        break missingId;
      }

      id = R.id.short_video_view;
      ShortPlayerView shortVideoView = ViewBindings.findChildViewById(rootView, id);
      if (shortVideoView == null) {
        break missingId;
      }

      id = R.id.tv_image;
      ImageView tvImage = ViewBindings.findChildViewById(rootView, id);
      if (tvImage == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.tv_to_add;
      TextView tvToAdd = ViewBindings.findChildViewById(rootView, id);
      if (tvToAdd == null) {
        break missingId;
      }

      return new ActivitySplashBinding((FrameLayout) rootView, fragmentContent, lineSkip, llToAdd,
          shortVideoView, tvImage, tvSkip, tvToAdd);
    }
    // Converts the ID of the first missing view into its resource name and throws with that name
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
