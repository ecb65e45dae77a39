/*
 * Gives typed access to the views of the item_view_pager_image layout: a FrameLayout root holding
 * a SubsamplingScaleImageView, an ImageView and a LottieAnimationView. Both inflate overloads end
 * in bind, which can also take a root that was inflated elsewhere. bind finds each child by id and
 * throws on the first one that is absent, so a returned binding never holds a null view.
 */
package com.lanrifen.commonui.databinding;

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
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.lanrifen.commonui.R;

public final class ItemViewPagerImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final SubsamplingScaleImageView ivPhoto;

  @NonNull
  public final ImageView ivPlayBtn;

  @NonNull
  public final LottieAnimationView loadingProgress;

  private ItemViewPagerImageBinding(@NonNull FrameLayout rootView,
      @NonNull SubsamplingScaleImageView ivPhoto, @NonNull ImageView ivPlayBtn,
      @NonNull LottieAnimationView loadingProgress) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
    this.ivPlayBtn = ivPlayBtn;
    this.loadingProgress = loadingProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemViewPagerImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from XML are not applied and the view stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemViewPagerImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout root rather than parent, which bind
    // needs; parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_view_pager_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemViewPagerImageBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource that could not be found.
    int id;
    missingId: {
      id = R.id.ivPhoto;
      SubsamplingScaleImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      id = R.id.iv_playBtn;
      ImageView ivPlayBtn = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayBtn == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      LottieAnimationView loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      // The cast needs the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new ItemViewPagerImageBinding((FrameLayout) rootView, ivPhoto, ivPlayBtn,
          loadingProgress);
    }
    // Reached only by a break. If ivPhoto is missing, id is still R.id.ivPhoto and the message
    // names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
