/*
 * Wraps the estimated reach time layout, exposing its root LinearLayout, the text view tvTime and
 * the container vAddress as final fields. Both inflate overloads end in bind, which looks up each
 * child by id and throws when one is absent, so a binding built by bind holds every required view.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

public final class LayoutEstimatedReachTimeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MediumBoldTextView tvTime;

  @NonNull
  public final LinearLayout vAddress;

  public LayoutEstimatedReachTimeBinding(@NonNull LinearLayout rootView,
      @NonNull MediumBoldTextView tvTime, @NonNull LinearLayout vAddress) {
    this.rootView = rootView;
    this.tvTime = tvTime;
    this.vAddress = vAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEstimatedReachTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEstimatedReachTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can build matching layout params; with attachToParent
    // true, a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.layout_estimated_reach_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEstimatedReachTimeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id naming the first missing view; for
    // example, tv_time is reported when neither child exists.
    missingId: {
      id = R.id.tv_time;
      MediumBoldTextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.vAddress;
      LinearLayout vAddress = ViewBindings.findChildViewById(rootView, id);
      if (vAddress == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's top view is not a LinearLayout.
      return new LayoutEstimatedReachTimeBinding((LinearLayout) rootView, tvTime, vAddress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
