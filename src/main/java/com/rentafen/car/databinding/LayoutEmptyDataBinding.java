/*
 * Binds a layout whose LinearLayout root holds two required children: a LottieAnimationView and a
 * TextView. The inflate methods build the tree and call bind. bind looks up the two children by ID
 * and builds the binding only if both exist; otherwise it throws naming the missing ID.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.rentafen.car.R;

public final class LayoutEmptyDataBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView emptyLoti;

  @NonNull
  public final TextView emptyText;

  public LayoutEmptyDataBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView emptyLoti, @NonNull TextView emptyText) {
    this.rootView = rootView;
    this.emptyLoti = emptyLoti;
    this.emptyText = emptyText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEmptyDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEmptyDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. The parent is used only for layout params unless attachToParent is true,
    // which then requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_empty_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEmptyDataBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so the break reports the correct view. If emptyLoti is
    // missing, emptyText is never searched.
    missingId: {
      id = R.id.emptyLoti;
      LottieAnimationView emptyLoti = ViewBindings.findChildViewById(rootView, id);
      if (emptyLoti == null) {
        break missingId;
      }

      id = R.id.emptyText;
      TextView emptyText = ViewBindings.findChildViewById(rootView, id);
      if (emptyText == null) {
        break missingId;
      }

      // Both children exist at this point. A root that is not a LinearLayout throws
      // ClassCastException here.
      return new LayoutEmptyDataBinding((LinearLayout) rootView, emptyLoti, emptyText);
    }
    // The missing ID's resource name is placed in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
