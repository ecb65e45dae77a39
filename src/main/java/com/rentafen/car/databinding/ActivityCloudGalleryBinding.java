/*
 * Binds the cloud-gallery layout, rooted at a FrameLayout, to five FrameLayout children and a
 * TopBarView. Callers get an instance from an inflate overload, which inflates the layout and
 * delegates to bind, or from bind on an existing root. bind checks the six IDs in a fixed order
 * and returns only when all exist; otherwise it throws with the first missing ID.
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

import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.rentafen.car.R;

public final class ActivityCloudGalleryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout deletePic;

  @NonNull
  public final FrameLayout downloadPic;

  @NonNull
  public final FrameLayout flVideo;

  @NonNull
  public final FrameLayout pagerWrap;

  @NonNull
  public final FrameLayout sharePic;

  @NonNull
  public final TopBarView topbarView;

  public ActivityCloudGalleryBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout deletePic, @NonNull FrameLayout downloadPic,
      @NonNull FrameLayout flVideo, @NonNull FrameLayout pagerWrap,
      @NonNull FrameLayout sharePic, @NonNull TopBarView topbarView) {
    this.rootView = rootView;
    this.deletePic = deletePic;
    this.downloadPic = downloadPic;
    this.flVideo = flVideo;
    this.pagerWrap = pagerWrap;
    this.sharePic = sharePic;
    this.topbarView = topbarView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloudGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so it returns the layout root itself; the root is then
    // added below only if attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_cloud_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloudGalleryBinding bind(@NonNull View rootView) {
    int id;
    // Every child except topbarView is a FrameLayout, and each assignment casts the generic lookup
    // result, so a view of the wrong class under one of these IDs throws ClassCastException
    // instead of the missing-ID error.
    missingId: {
      id = R.id.deletePic;
      FrameLayout deletePic = ViewBindings.findChildViewById(rootView, id);
      if (deletePic == null) {
        break missingId;
      }

      id = R.id.downloadPic;
      FrameLayout downloadPic = ViewBindings.findChildViewById(rootView, id);
      if (downloadPic == null) {
        break missingId;
      }

      id = R.id.fl_video;
      FrameLayout flVideo = ViewBindings.findChildViewById(rootView, id);
      if (flVideo == null) {
        break missingId;
      }

      id = R.id.pagerWrap;
      FrameLayout pagerWrap = ViewBindings.findChildViewById(rootView, id);
      if (pagerWrap == null) {
        break missingId;
      }

      id = R.id.sharePic;
      FrameLayout sharePic = ViewBindings.findChildViewById(rootView, id);
      if (sharePic == null) {
        break missingId;
      }

      id = R.id.topbarView;
      TopBarView topbarView = ViewBindings.findChildViewById(rootView, id);
      if (topbarView == null) {
        break missingId;
      }

      // Arguments follow the constructor order deletePic, downloadPic, flVideo, pagerWrap,
      // sharePic, topbarView; swapping two FrameLayouts would still compile but bind the wrong
      // views.
      return new ActivityCloudGalleryBinding((FrameLayout) rootView, deletePic, downloadPic,
          flVideo, pagerWrap, sharePic, topbarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
