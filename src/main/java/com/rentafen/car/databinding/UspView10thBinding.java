/*
 * Wraps the inflated usp_view_10th layout, whose root is a LinearLayout, and keeps direct
 * references to its three LinearLayouts and five ImageViews so callers need no repeated lookups.
 * Callers either use one of the two inflate methods, which both end in bind, or pass an already
 * inflated root straight to bind. bind looks up each required id in a fixed order and builds the
 * object only once all eight are found; otherwise it throws, so an instance built by bind never
 * holds a null view.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;

public final class UspView10thBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout animView101;

  @NonNull
  public final LinearLayout animView102;

  @NonNull
  public final LinearLayout animView103;

  @NonNull
  public final ImageView image101;

  @NonNull
  public final ImageView image102;

  @NonNull
  public final ImageView image103;

  @NonNull
  public final ImageView image104;

  @NonNull
  public final ImageView image105;

  /**
   * Stores the views exactly as given and checks nothing, so bind is the path that first proves
   * each view exists.
   */
  public UspView10thBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout animView101,
      @NonNull LinearLayout animView102, @NonNull LinearLayout animView103,
      @NonNull ImageView image101, @NonNull ImageView image102, @NonNull ImageView image103,
      @NonNull ImageView image104, @NonNull ImageView image105) {
    this.rootView = rootView;
    this.animView101 = animView101;
    this.animView102 = animView102;
    this.animView103 = animView103;
    this.image101 = image101;
    this.image102 = image102;
    this.image103 = image103;
    this.image104 = image104;
    this.image105 = image105;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UspView10thBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout_ attributes on the layout's root are not turned into layout
    // params, and the view stays detached until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UspView10thBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that the root's layout params are built for it. Attaching stays
    // false so that inflate returns the layout's own root rather than the parent, which is the
    // view bind needs.
    View root = inflater.inflate(R.layout.usp_view_10th, parent, false);
    // Passing true requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UspView10thBinding bind(@NonNull View rootView) {
    // On a missing view, id keeps the id that was not found.
    int id;
    missingId: {
      // Ids are checked in field order. For example, if animView101 and animView102 are found but
      // animView103 is not, the break leaves id at R.id.animView103, and the later image ids are
      // never searched.
      id = R.id.animView101;
      LinearLayout animView101 = ViewBindings.findChildViewById(rootView, id);
      if (animView101 == null) {
        break missingId;
      }

      id = R.id.animView102;
      LinearLayout animView102 = ViewBindings.findChildViewById(rootView, id);
      if (animView102 == null) {
        break missingId;
      }

      id = R.id.animView103;
      LinearLayout animView103 = ViewBindings.findChildViewById(rootView, id);
      if (animView103 == null) {
        break missingId;
      }

      id = R.id.image101;
      ImageView image101 = ViewBindings.findChildViewById(rootView, id);
      if (image101 == null) {
        break missingId;
      }

      id = R.id.image102;
      ImageView image102 = ViewBindings.findChildViewById(rootView, id);
      if (image102 == null) {
        break missingId;
      }

      id = R.id.image103;
      ImageView image103 = ViewBindings.findChildViewById(rootView, id);
      if (image103 == null) {
        break missingId;
      }

      id = R.id.image104;
      ImageView image104 = ViewBindings.findChildViewById(rootView, id);
      if (image104 == null) {
        break missingId;
      }

      id = R.id.image105;
      ImageView image105 = ViewBindings.findChildViewById(rootView, id);
      if (image105 == null) {
        break missingId;
      }

      // The cast assumes the root is a LinearLayout, so a root of another type passed to bind
      // throws a ClassCastException here.
      return new UspView10thBinding((LinearLayout) rootView, animView101, animView102, animView103,
          image101, image102, image103, image104, image105);
    }
    // This line runs only after a break, so id is the first required id, in checking order, that
    // had no matching view; getResourceName turns it back into its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
