/*
 * Inflates or binds the fragment_car_in_tab layout and exposes ten of its children, among them a
 * LottieAnimationView, a VrPanoramaView and a RecyclerView, beside the LinearLayout root. Callers
 * use one of the inflate overloads, or call bind directly when they already hold the inflated view
 * tree. bind resolves the ten IDs in a fixed sequence and builds the binding only when all are
 * present, so a binding made by bind holds ten non-null views from the same tree.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;
import com.google.vr.sdk.widgets.pano.VrPanoramaView;

public final class FragmentCarInTabBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as TextView, so the view under bgCantClick must be a TextView or a subclass, or bind
   * fails with ClassCastException.
   */
  @NonNull
  public final TextView bgCantClick;

  @NonNull
  public final ImageView img3Dicon;

  @NonNull
  public final ImageView ivFullScrean;

  @NonNull
  public final ImageView ivSwith;

  @NonNull
  public final LottieAnimationView loadingProgress;

  @NonNull
  public final VrPanoramaView mVrPanoramaView;

  @NonNull
  public final ImageView outWardView;

  @NonNull
  public final RecyclerView rvInner;

  @NonNull
  public final MediumBoldTextView textView35;

  @NonNull
  public final TextView tvEstimatedDate;

  public FragmentCarInTabBinding(@NonNull LinearLayout rootView, @NonNull TextView bgCantClick,
      @NonNull ImageView img3Dicon, @NonNull ImageView ivFullScrean, @NonNull ImageView ivSwith,
      @NonNull LottieAnimationView loadingProgress, @NonNull VrPanoramaView mVrPanoramaView,
      @NonNull ImageView outWardView, @NonNull RecyclerView rvInner,
      @NonNull MediumBoldTextView textView35, @NonNull TextView tvEstimatedDate) {
    this.rootView = rootView;
    this.bgCantClick = bgCantClick;
    this.img3Dicon = img3Dicon;
    this.ivFullScrean = ivFullScrean;
    this.ivSwith = ivSwith;
    this.loadingProgress = loadingProgress;
    this.mVrPanoramaView = mVrPanoramaView;
    this.outWardView = outWardView;
    this.rvInner = rvInner;
    this.textView35 = textView35;
    this.tvEstimatedDate = tvEstimatedDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarInTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarInTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_car_in_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarInTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Ten lookups follow, each recording its ID first; the first one that returns null, for
      // instance loading_progress when that view is absent, sends control past the block with id
      // still set to that ID.
      id = R.id.bgCantClick;
      TextView bgCantClick = ViewBindings.findChildViewById(rootView, id);
      if (bgCantClick == null) {
        break missingId;
      }

      id = R.id.img3Dicon;
      ImageView img3Dicon = ViewBindings.findChildViewById(rootView, id);
      if (img3Dicon == null) {
        break missingId;
      }

      id = R.id.ivFullScrean;
      ImageView ivFullScrean = ViewBindings.findChildViewById(rootView, id);
      if (ivFullScrean == null) {
        break missingId;
      }

      id = R.id.ivSwith;
      ImageView ivSwith = ViewBindings.findChildViewById(rootView, id);
      if (ivSwith == null) {
        break missingId;
      }

      // loading_progress and tv_estimated_date are also looked up by the out-tab binding, but each
      // lookup is scoped to its own rootView, so the two trees do not clash.
      id = R.id.loading_progress;
      LottieAnimationView loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.mVrPanoramaView;
      VrPanoramaView mVrPanoramaView = ViewBindings.findChildViewById(rootView, id);
      if (mVrPanoramaView == null) {
        break missingId;
      }

      id = R.id.outWardView;
      ImageView outWardView = ViewBindings.findChildViewById(rootView, id);
      if (outWardView == null) {
        break missingId;
      }

      id = R.id.rv_inner;
      RecyclerView rvInner = ViewBindings.findChildViewById(rootView, id);
      if (rvInner == null) {
        break missingId;
      }

      id = R.id.textView35;
      MediumBoldTextView textView35 = ViewBindings.findChildViewById(rootView, id);
      if (textView35 == null) {
        break missingId;
      }

      id = R.id.tv_estimated_date;
      TextView tvEstimatedDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEstimatedDate == null) {
        break missingId;
      }

      // All ten locals are non-null here; the argument order must match the constructor's
      // parameters, since several share the type ImageView and a swap would still compile.
      return new FragmentCarInTabBinding((LinearLayout) rootView, bgCantClick, img3Dicon,
          ivFullScrean, ivSwith, loadingProgress, mVrPanoramaView, outWardView, rvInner, textView35,
          tvEstimatedDate);
    }
    // Reached only by a break; the message carries the resource name of the first missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
