/*
 * Gives typed access to the usp_view_9th layout: a LinearLayout root, two LinearLayout children
 * and a BGABanner. inflate creates the view tree and passes it to bind, which looks up the three
 * children by id, throws on the first missing one and otherwise builds the binding.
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

import com.lanrifen.commonui.bgabanner.BGABanner;
import com.rentafen.car.R;

public final class UspView9thBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout animView91;

  @NonNull
  public final LinearLayout animView92;

  @NonNull
  public final BGABanner th9Banner;

  public UspView9thBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout animView91,
      @NonNull LinearLayout animView92, @NonNull BGABanner th9Banner) {
    this.rootView = rootView;
    this.animView91 = animView91;
    this.animView92 = animView92;
    this.th9Banner = th9Banner;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UspView9thBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UspView9thBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, the following addView does it and
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.usp_view_9th, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UspView9thBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order animView91, animView92, th9Banner, and id records each one tried so
    // the error path can name it.
    missingId: {
      id = R.id.animView91;
      LinearLayout animView91 = ViewBindings.findChildViewById(rootView, id);
      if (animView91 == null) {
        break missingId;
      }

      id = R.id.animView92;
      LinearLayout animView92 = ViewBindings.findChildViewById(rootView, id);
      if (animView92 == null) {
        break missingId;
      }

      id = R.id.th9Banner;
      // The banner is found by id like the layouts; a view with this id that is not a BGABanner
      // fails with ClassCastException at this assignment.
      BGABanner th9Banner = ViewBindings.findChildViewById(rootView, id);
      if (th9Banner == null) {
        break missingId;
      }

      return new UspView9thBinding((LinearLayout) rootView, animView91, animView92, th9Banner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
