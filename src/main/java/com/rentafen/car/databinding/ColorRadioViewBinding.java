/*
 * Binds the color_radio_view layout, a FrameLayout whose only required child is the image bgView.
 * bind does a single lookup, so it throws directly instead of using a labeled block, and otherwise
 * follows the same inflate-then-bind flow.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;

public final class ColorRadioViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView bgView;

  public ColorRadioViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView bgView) {
    this.rootView = rootView;
    this.bgView = bgView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ColorRadioViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ColorRadioViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the FrameLayout root is returned and added to parent only when the
    // flag is true. That case needs a non-null parent.
    View root = inflater.inflate(R.layout.color_radio_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ColorRadioViewBinding bind(@NonNull View rootView) {
    int id = R.id.bgView;
    ImageView bgView = ViewBindings.findChildViewById(rootView, id);
    if (bgView == null) {
      // The resource name is resolved only on failure, for example ending in id/bgView, so the
      // normal path does no name lookup.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The cast throws ClassCastException if the root is not a FrameLayout.
    return new ColorRadioViewBinding((FrameLayout) rootView, bgView);
  }
}
