/*
 * Wraps the inflated usp_view_1st layout, rooted in a FrameLayout, and keeps references to its
 * Lottie animation view, two ImageViews and two TextViews. Both inflate methods inflate the layout
 * and hand its root to bind. bind resolves the five ids one after another and builds the object
 * only when every one is found; otherwise it throws with the name of the first missing id.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.rentafen.car.R;

public final class UspView1stBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LottieAnimationView arrowDown;

  @NonNull
  public final ImageView imageItem1st;

  @NonNull
  public final ImageView noOrderView;

  @NonNull
  public final TextView tvCheckConfig;

  @NonNull
  public final TextView tvVedioPlay;

  /**
   * Assigns the root and the five views without checks, because only bind, which finds them first,
   * is meant to supply them.
   */
  public UspView1stBinding(@NonNull FrameLayout rootView, @NonNull LottieAnimationView arrowDown,
      @NonNull ImageView imageItem1st, @NonNull ImageView noOrderView,
      @NonNull TextView tvCheckConfig, @NonNull TextView tvVedioPlay) {
    this.rootView = rootView;
    this.arrowDown = arrowDown;
    this.imageItem1st = imageItem1st;
    this.noOrderView = noOrderView;
    this.tvCheckConfig = tvCheckConfig;
    this.tvVedioPlay = tvVedioPlay;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UspView1stBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false: the view comes back detached and without
    // parent-based layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UspView1stBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, inflate returns the layout's own root even when a parent is
    // given, so bind always receives that root, while the parent still shapes its layout params.
    View root = inflater.inflate(R.layout.usp_view_1st, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must also pass the
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UspView1stBinding bind(@NonNull View rootView) {
    // On a missing view, id keeps the id that was not found.
    int id;
    missingId: {
      // Because lookups run in this order, a layout that has arrowDown but lacks image_item_1st
      // produces an exception naming image_item_1st, and the last three ids are not searched.
      id = R.id.arrowDown;
      LottieAnimationView arrowDown = ViewBindings.findChildViewById(rootView, id);
      if (arrowDown == null) {
        break missingId;
      }

      // The layout id image_item_1st maps to the field imageItem1st, so searching the layout XML
      // for the field name will not find it.
      id = R.id.image_item_1st;
      ImageView imageItem1st = ViewBindings.findChildViewById(rootView, id);
      if (imageItem1st == null) {
        break missingId;
      }

      id = R.id.noOrderView;
      ImageView noOrderView = ViewBindings.findChildViewById(rootView, id);
      if (noOrderView == null) {
        break missingId;
      }

      id = R.id.tvCheckConfig;
      TextView tvCheckConfig = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckConfig == null) {
        break missingId;
      }

      id = R.id.tvVedioPlay;
      TextView tvVedioPlay = ViewBindings.findChildViewById(rootView, id);
      if (tvVedioPlay == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type passed to bind
      // throws ClassCastException.
      return new UspView1stBinding((FrameLayout) rootView, arrowDown, imageItem1st, noOrderView,
          tvCheckConfig, tvVedioPlay);
    }
    // Only reached through a break, with id still holding the id that failed, and the thrown
    // message carries its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
