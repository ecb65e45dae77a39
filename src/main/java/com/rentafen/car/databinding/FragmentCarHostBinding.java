/*
 * Binds the fragment_car_host layout, whose root is a MultipleStatusView, and keeps one
 * FrameLayout child found by ID. Only car_root is looked up; the root itself fills two fields.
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

import com.lanrifen.commonui.layout.MultipleStatusView;
import com.rentafen.car.R;

public final class FragmentCarHostBinding implements ViewBinding {
  @NonNull
  public final MultipleStatusView rootView;

  @NonNull
  public final FrameLayout carRoot;

  /**
   * Refers to the same object as rootView, because bind assigns the cast root to both.
   */
  @NonNull
  public final MultipleStatusView multipleStatusView;

  public FragmentCarHostBinding(@NonNull MultipleStatusView rootView,
      @NonNull FrameLayout carRoot, @NonNull MultipleStatusView multipleStatusView) {
    this.rootView = rootView;
    this.carRoot = carRoot;
    this.multipleStatusView = multipleStatusView;
  }

  @Override
  @NonNull
  public MultipleStatusView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarHostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarHostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_car_host, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarHostBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // car_root is the one required child, so it is the only ID that can appear in the exception
      // below.
      id = R.id.car_root;
      FrameLayout carRoot = ViewBindings.findChildViewById(rootView, id);
      if (carRoot == null) {
        break missingId;
      }

      // The root is taken by cast rather than by ID lookup, since findChildViewById only searches
      // children; a root of another type throws ClassCastException here.
      MultipleStatusView multipleStatusView = (MultipleStatusView) rootView;

      return new FragmentCarHostBinding((MultipleStatusView) rootView, carRoot,
          multipleStatusView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
