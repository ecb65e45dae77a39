/*
 * Gives typed access to the two children of the item_cloud_gallery_image layout: a subsampling
 * zoomable image view and a Lottie loading animation, both inside a FrameLayout root. inflate
 * creates the layout and defers to bind, which resolves galleryImage first and imageLoading second
 * and throws naming the first one it cannot find.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.rentafen.car.R;

public final class ItemCloudGalleryImageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final SubsamplingScaleImageView galleryImage;

  @NonNull
  public final LottieAnimationView imageLoading;

  public ItemCloudGalleryImageBinding(@NonNull FrameLayout rootView,
      @NonNull SubsamplingScaleImageView galleryImage,
      @NonNull LottieAnimationView imageLoading) {
    this.rootView = rootView;
    this.galleryImage = galleryImage;
    this.imageLoading = imageLoading;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCloudGalleryImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCloudGalleryImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params; the next step does the attaching, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_cloud_gallery_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCloudGalleryImageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.galleryImage;
      SubsamplingScaleImageView galleryImage = ViewBindings.findChildViewById(rootView, id);
      if (galleryImage == null) {
        break missingId;
      }

      id = R.id.imageLoading;
      LottieAnimationView imageLoading = ViewBindings.findChildViewById(rootView, id);
      if (imageLoading == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast requires the layout root to be a
      // FrameLayout.
      return new ItemCloudGalleryImageBinding((FrameLayout) rootView, galleryImage, imageLoading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
