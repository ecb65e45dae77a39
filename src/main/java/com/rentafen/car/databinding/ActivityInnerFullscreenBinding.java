/*
 * Binds the views of the activity_inner_fullscreen layout beneath a FrameLayout root: a panorama
 * view, a loading animation, two colour radio views, a radio group, two radio buttons, a back
 * image and a bottom linear layout. The inflate overloads produce the root, and bind resolves nine
 * children by id. If a child is missing, bind fails with a NullPointerException that names the
 * first missing one. The root is stored twice, as rootView_ and as rootView, and getRoot returns
 * rootView_.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.view.ColorRadioView;
import com.google.vr.sdk.widgets.pano.VrPanoramaView;

public final class ActivityInnerFullscreenBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView_;

  @NonNull
  public final LinearLayout bottomlayout;

  @NonNull
  public final ColorRadioView colorViewOne;

  @NonNull
  public final ColorRadioView colorViewTwo;

  @NonNull
  public final LottieAnimationView loadingProgress;

  @NonNull
  public final VrPanoramaView mVrPanoramaView;

  @NonNull
  public final RadioButton radioBack;

  @NonNull
  public final RadioButton radioFont;

  @NonNull
  public final RadioGroup radioGroup;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is identical to rootView_.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView tvBack;

  public ActivityInnerFullscreenBinding(@NonNull FrameLayout rootView_,
      @NonNull LinearLayout bottomlayout, @NonNull ColorRadioView colorViewOne,
      @NonNull ColorRadioView colorViewTwo, @NonNull LottieAnimationView loadingProgress,
      @NonNull VrPanoramaView mVrPanoramaView, @NonNull RadioButton radioBack,
      @NonNull RadioButton radioFont, @NonNull RadioGroup radioGroup,
      @NonNull FrameLayout rootView, @NonNull ImageView tvBack) {
    this.rootView_ = rootView_;
    this.bottomlayout = bottomlayout;
    this.colorViewOne = colorViewOne;
    this.colorViewTwo = colorViewTwo;
    this.loadingProgress = loadingProgress;
    this.mVrPanoramaView = mVrPanoramaView;
    this.radioBack = radioBack;
    this.radioFont = radioFont;
    this.radioGroup = radioGroup;
    this.rootView = rootView;
    this.tvBack = tvBack;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ActivityInnerFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInnerFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps root as the layout's own top view, which bind must cast to FrameLayout;
    // the parent, if any, only shapes its LayoutParams.
    View root = inflater.inflate(R.layout.activity_inner_fullscreen, parent, false);
    // attachToParent true needs a non-null parent, because addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInnerFullscreenBinding bind(@NonNull View rootView) {
    // Required children are looked up in order; the first missing one breaks out with its id.
    int id;
    // id tracks the current lookup, so a break leaves it pointing at the failed view. For example,
    // a layout lacking loading_progress breaks after colorViewTwo succeeds and reports
    // loading_progress.
    missingId: {
      id = R.id.bottomlayout;
      LinearLayout bottomlayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomlayout == null) {
        break missingId;
      }

      id = R.id.colorViewOne;
      ColorRadioView colorViewOne = ViewBindings.findChildViewById(rootView, id);
      if (colorViewOne == null) {
        break missingId;
      }

      id = R.id.colorViewTwo;
      ColorRadioView colorViewTwo = ViewBindings.findChildViewById(rootView, id);
      if (colorViewTwo == null) {
        break missingId;
      }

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

      id = R.id.radioBack;
      RadioButton radioBack = ViewBindings.findChildViewById(rootView, id);
      if (radioBack == null) {
        break missingId;
      }

      id = R.id.radioFont;
      RadioButton radioFont = ViewBindings.findChildViewById(rootView, id);
      if (radioFont == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a FrameLayout. It runs before the
      // tvBack lookup, so a wrongly typed root fails even when tvBack is missing.
      FrameLayout rootView_ = (FrameLayout) rootView;

      id = R.id.tvBack;
      ImageView tvBack = ViewBindings.findChildViewById(rootView, id);
      if (tvBack == null) {
        break missingId;
      }

      // The cast root fills rootView_ and the local rootView_ fills rootView, so both fields get
      // the same FrameLayout.
      return new ActivityInnerFullscreenBinding((FrameLayout) rootView, bottomlayout,
          colorViewOne, colorViewTwo, loadingProgress, mVrPanoramaView, radioBack, radioFont,
          radioGroup, rootView_, tvBack);
    }
    // Looks up the readable resource name of the id left by the break, for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
