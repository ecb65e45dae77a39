/*
 * Binds the activity_car_buy layout, whose FrameLayout root contains one required child,
 * pagerWrap. inflate builds the view tree without attaching it, adds it to the parent only on
 * request, and then passes the root to bind, which resolves pagerWrap or throws a
 * NullPointerException naming the missing id.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;

public final class ActivityCarBuyBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout pagerWrap;

  public ActivityCarBuyBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout pagerWrap) {
    this.rootView = rootView;
    this.pagerWrap = pagerWrap;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the call returns the layout root; when requested, the root
    // is attached explicitly below, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_car_buy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarBuyBinding bind(@NonNull View rootView) {
    // With only one required view, the missing-id error is raised inline here, with no labeled
    // block needed to carry the id.
    int id = R.id.pagerWrap;
    FrameLayout pagerWrap = ViewBindings.findChildViewById(rootView, id);
    if (pagerWrap == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the root to be a FrameLayout; any other root class throws
    // ClassCastException here.
    return new ActivityCarBuyBinding((FrameLayout) rootView, pagerWrap);
  }
}
