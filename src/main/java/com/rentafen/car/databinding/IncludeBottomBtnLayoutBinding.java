/*
 * Binds a layout made of a FrameLayout root that holds one text view. inflate creates the layout
 * and hands it to bind, which finds the single child by id and returns the binding. If that child
 * is absent, bind throws an exception naming its id instead.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;

public final class IncludeBottomBtnLayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvBottomBtn;

  public IncludeBottomBtnLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvBottomBtn) {
    this.rootView = rootView;
    this.tvBottomBtn = tvBottomBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeBottomBtnLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeBottomBtnLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the parent only supplies layout params; addView then attaches
    // the root when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.include_bottom_btn_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeBottomBtnLayoutBinding bind(@NonNull View rootView) {
    // Track the id being looked up so a missing view can be reported by name.
    int id;
    // There is only one lookup, so tvBottomBtn is the only id the exception below can ever name.
    missingId: {
      id = R.id.tvBottomBtn;
      TextView tvBottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomBtn == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws a ClassCastException.
      return new IncludeBottomBtnLayoutBinding((FrameLayout) rootView, tvBottomBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The name comes from getResourceName, in package:type/name form, so the message names the id
    // rather than showing its number.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
