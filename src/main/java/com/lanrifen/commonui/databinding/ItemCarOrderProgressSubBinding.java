/*
 * Wraps the item_car_order_progress_sub layout, a ConstraintLayout with step-name and step-time
 * TextViews, in typed fields. Both inflate overloads build the tree and pass its root to bind,
 * which looks up each child by id and either returns a binding holding all of them or throws.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.R;

public final class ItemCarOrderProgressSubBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView tvStepName;

  @NonNull
  public final TextView tvStepTime;

  private ItemCarOrderProgressSubBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvStepName, @NonNull TextView tvStepTime) {
    this.rootView = rootView;
    this.tvStepName = tvStepName;
    this.tvStepTime = tvStepTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarOrderProgressSubBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarOrderProgressSubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attach false lets the inflater make layout params for parent yet return
    // the new root itself; with attachToParent true, parent must be non-null because addView is
    // called on it.
    View root = inflater.inflate(R.layout.item_car_order_progress_sub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarOrderProgressSubBinding bind(@NonNull View rootView) {
    // id keeps the first view id that could not be found, for the error message.
    int id;
    missingId: {
      id = R.id.tv_stepName;
      TextView tvStepName = ViewBindings.findChildViewById(rootView, id);
      if (tvStepName == null) {
        break missingId;
      }

      id = R.id.tv_stepTime;
      TextView tvStepTime = ViewBindings.findChildViewById(rootView, id);
      if (tvStepTime == null) {
        break missingId;
      }

      return new ItemCarOrderProgressSubBinding((ConstraintLayout) rootView, tvStepName,
          tvStepTime);
    }
    // getResourceName gives the full package:type/entry name; e.g. if tv_stepName is found but
    // tv_stepTime is not, id still holds tv_stepTime's id and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
