/*
 * Wraps the item_cloud_gallery_video layout so code can reach its cover image, SuperPlayerView
 * video player, play icon and Lottie loading animation as typed fields. The static inflate
 * overloads build the view tree and hand its root to bind. bind looks up the four children in
 * order and either returns a holder over a FrameLayout root or throws for the first missing ID.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.rentafen.car.R;
import com.tencent.liteav.demo.play.SuperPlayerView;

public final class ItemCloudGalleryVideoBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView galleryAlbum;

  @NonNull
  public final SuperPlayerView galleryVideo;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final LottieAnimationView videoLoading;

  public ItemCloudGalleryVideoBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView galleryAlbum, @NonNull SuperPlayerView galleryVideo,
      @NonNull ImageView ivPlay, @NonNull LottieAnimationView videoLoading) {
    this.rootView = rootView;
    this.galleryAlbum = galleryAlbum;
    this.galleryVideo = galleryVideo;
    this.ivPlay = ivPlay;
    this.videoLoading = videoLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCloudGalleryVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCloudGalleryVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false, so the root gets layout params from parent but is not attached by
    // the inflater; that avoids adding it twice when attachToParent is true.
    View root = inflater.inflate(R.layout.item_cloud_gallery_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCloudGalleryVideoBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup; after an early break it names the absent child, for
    // example R.id.ivPlay if galleryAlbum and galleryVideo were found but ivPlay was not.
    int id;
    missingId: {
      id = R.id.galleryAlbum;
      ImageView galleryAlbum = ViewBindings.findChildViewById(rootView, id);
      if (galleryAlbum == null) {
        break missingId;
      }

      id = R.id.galleryVideo;
      SuperPlayerView galleryVideo = ViewBindings.findChildViewById(rootView, id);
      if (galleryVideo == null) {
        break missingId;
      }

      id = R.id.ivPlay;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.videoLoading;
      LottieAnimationView videoLoading = ViewBindings.findChildViewById(rootView, id);
      if (videoLoading == null) {
        break missingId;
      }

      return new ItemCloudGalleryVideoBinding((FrameLayout) rootView, galleryAlbum, galleryVideo,
          ivPlay, videoLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
