/*
 * Gives typed access to the usp_view_7th layout: a LinearLayout root, three LinearLayout children,
 * a FrameLayout and an ImageView. inflate creates the tree and calls bind, which finds the five
 * children by id in field order and fails with the first missing id. On success the constructor
 * stores them in final fields.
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

public final class UspView7thBinding implements ViewBinding {
  /**
   * This is also the object getRoot returns; bind casts the given View to LinearLayout to fill it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout animView8;

  @NonNull
  public final LinearLayout bottom8th;

  @NonNull
  public final LinearLayout ele8th;

  @NonNull
  public final FrameLayout image8th1;

  @NonNull
  public final ImageView image8thEleArry;

  public UspView7thBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout animView8,
      @NonNull LinearLayout bottom8th, @NonNull LinearLayout ele8th, @NonNull FrameLayout image8th1,
      @NonNull ImageView image8thEleArry) {
    this.rootView = rootView;
    this.animView8 = animView8;
    this.bottom8th = bottom8th;
    this.ele8th = ele8th;
    this.image8th1 = image8th1;
    this.image8thEleArry = image8thEleArry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UspView7thBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UspView7thBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters for the root, while false keeps the
    // root detached until the explicit addView.
    View root = inflater.inflate(R.layout.usp_view_7th, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UspView7thBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it names the view that was not found.
    missingId: {
      id = R.id.animView8;
      LinearLayout animView8 = ViewBindings.findChildViewById(rootView, id);
      if (animView8 == null) {
        break missingId;
      }

      id = R.id.bottom8th;
      LinearLayout bottom8th = ViewBindings.findChildViewById(rootView, id);
      if (bottom8th == null) {
        break missingId;
      }

      id = R.id.ele8th;
      LinearLayout ele8th = ViewBindings.findChildViewById(rootView, id);
      if (ele8th == null) {
        break missingId;
      }

      id = R.id.image8th1;
      // The assignment casts the found view to FrameLayout, so a view with this id of another type
      // fails with ClassCastException instead of giving null.
      FrameLayout image8th1 = ViewBindings.findChildViewById(rootView, id);
      if (image8th1 == null) {
        break missingId;
      }

      id = R.id.image8thEleArry;
      ImageView image8thEleArry = ViewBindings.findChildViewById(rootView, id);
      if (image8thEleArry == null) {
        break missingId;
      }

      return new UspView7thBinding((LinearLayout) rootView, animView8, bottom8th, ele8th, image8th1,
          image8thEleArry);
    }
    // getResourceName turns the numeric id into a readable package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
