/*
 * Inflates or binds the fragment_car_out_tab layout and exposes nine children of its ScrollView
 * root, including a DragView, a GlideImageView and two RecyclerViews. Both inflate overloads
 * inflate the view detached, optionally add the root to the parent, and pass it to bind. bind
 * checks the nine IDs in order and throws at the first missing one.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bigkoo.imageloader.GlideImageView;
import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;
import com.rentafen.car.widgets.DragView;

public final class FragmentCarOutTabBinding implements ViewBinding {
  /**
   * A ScrollView, so getRoot and the cast in bind both require the layout's top-level view to be a
   * ScrollView.
   */
  @NonNull
  public final ScrollView rootView;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final DragView drag;

  @NonNull
  public final ImageView img360;

  @NonNull
  public final LottieAnimationView loadingProgress;

  @NonNull
  public final GlideImageView outerBg;

  /**
   * rvBody and rvRoof share a type, so only their IDs rv_body and rv_roof tell them apart; bind
   * reads them in that order.
   */
  @NonNull
  public final RecyclerView rvBody;

  @NonNull
  public final RecyclerView rvRoof;

  @NonNull
  public final MediumBoldTextView textView35;

  @NonNull
  public final TextView tvEstimatedDate;

  /**
   * Nine child views plus the root; the parameter order matches the field order, and bind passes
   * them in that same order.
   */
  public FragmentCarOutTabBinding(@NonNull ScrollView rootView, @NonNull LinearLayout bottomLayout,
      @NonNull DragView drag, @NonNull ImageView img360,
      @NonNull LottieAnimationView loadingProgress, @NonNull GlideImageView outerBg,
      @NonNull RecyclerView rvBody, @NonNull RecyclerView rvRoof,
      @NonNull MediumBoldTextView textView35, @NonNull TextView tvEstimatedDate) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.drag = drag;
    this.img360 = img360;
    this.loadingProgress = loadingProgress;
    this.outerBg = outerBg;
    this.rvBody = rvBody;
    this.rvRoof = rvRoof;
    this.textView35 = textView35;
    this.tvEstimatedDate = tvEstimatedDate;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarOutTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarOutTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, and the root reaches bind whether or not parent was given.
    View root = inflater.inflate(R.layout.fragment_car_out_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarOutTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.drag;
      // The assignment casts the found view to DragView, so a view of another class under this ID
      // throws ClassCastException rather than the missing-view exception.
      DragView drag = ViewBindings.findChildViewById(rootView, id);
      if (drag == null) {
        break missingId;
      }

      id = R.id.img360;
      ImageView img360 = ViewBindings.findChildViewById(rootView, id);
      if (img360 == null) {
        break missingId;
      }

      id = R.id.loading_progress;
      LottieAnimationView loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.outerBg;
      GlideImageView outerBg = ViewBindings.findChildViewById(rootView, id);
      if (outerBg == null) {
        break missingId;
      }

      id = R.id.rv_body;
      RecyclerView rvBody = ViewBindings.findChildViewById(rootView, id);
      if (rvBody == null) {
        break missingId;
      }

      id = R.id.rv_roof;
      RecyclerView rvRoof = ViewBindings.findChildViewById(rootView, id);
      if (rvRoof == null) {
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

      // Reached only when all nine lookups succeeded; a null from any one of them would have
      // broken out before this line, with id naming that view.
      return new FragmentCarOutTabBinding((ScrollView) rootView, bottomLayout, drag, img360,
          loadingProgress, outerBg, rvBody, rvRoof, textView35, tvEstimatedDate);
    }
    // getResourceName gives the full resource name, so if the rv_roof lookup failed the message
    // ends in a name of the form package:id/rv_roof.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
