/*
 * Binds the usp_view_8th layout: a LinearLayout root with three LinearLayout children, a
 * FrameLayout and an ImageView, all found by id. Both inflate overloads end in bind. bind resolves
 * the five ids one after another, throws on the first one absent, and otherwise wraps the root and
 * children in a binding whose fields never change.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;

public final class UspView8thBinding implements ViewBinding {
  /**
   * Returned by getRoot; callers add this view to a container when they inflated without
   * attaching.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout animView82;

  @NonNull
  public final LinearLayout animView821;

  @NonNull
  public final LinearLayout animView83;

  @NonNull
  public final FrameLayout image8th2;

  @NonNull
  public final ImageView image8thSkyEye;

  public UspView8thBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout animView82,
      @NonNull LinearLayout animView821, @NonNull LinearLayout animView83,
      @NonNull FrameLayout image8th2, @NonNull ImageView image8thSkyEye) {
    this.rootView = rootView;
    this.animView82 = animView82;
    this.animView821 = animView821;
    this.animView83 = animView83;
    this.image8th2 = image8th2;
    this.image8thSkyEye = image8thSkyEye;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UspView8thBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root view gets no layout parameters from a container; use the
    // three-argument form to supply one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UspView8thBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.usp_view_8th, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, so parent must not be null here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UspView8thBinding bind(@NonNull View rootView) {
    int id;
    // Any break from this block skips the return below and lands on the error path, with id
    // holding the failed lookup.
    missingId: {
      id = R.id.animView82;
      LinearLayout animView82 = ViewBindings.findChildViewById(rootView, id);
      if (animView82 == null) {
        break missingId;
      }

      id = R.id.animView821;
      LinearLayout animView821 = ViewBindings.findChildViewById(rootView, id);
      if (animView821 == null) {
        break missingId;
      }

      id = R.id.animView83;
      LinearLayout animView83 = ViewBindings.findChildViewById(rootView, id);
      if (animView83 == null) {
        break missingId;
      }

      id = R.id.image8th2;
      FrameLayout image8th2 = ViewBindings.findChildViewById(rootView, id);
      if (image8th2 == null) {
        break missingId;
      }

      id = R.id.image8thSkyEye;
      ImageView image8thSkyEye = ViewBindings.findChildViewById(rootView, id);
      if (image8thSkyEye == null) {
        break missingId;
      }

      return new UspView8thBinding((LinearLayout) rootView, animView82, animView821, animView83,
          image8th2, image8thSkyEye);
    }
    // Example: if image8th2 is the only missing view, the first three lookups pass and the fourth
    // leaves id as R.id.image8th2, which the thrown message names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
