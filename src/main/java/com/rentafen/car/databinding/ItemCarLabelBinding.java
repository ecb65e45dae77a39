/*
 * Binds the item_car_label layout, a ConstraintLayout root holding a single required image view.
 * inflate creates the tree and calls bind, which either returns the holder or throws, naming
 * iv_carLabel, when that view is missing.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;

public final class ItemCarLabelBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCarLabel;

  public ItemCarLabelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCarLabel) {
    this.rootView = rootView;
    this.ivCarLabel = ivCarLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarLabelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarLabelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params during inflation; attachment is done below, so a
    // null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.item_car_label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarLabelBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.iv_carLabel;
      ImageView ivCarLabel = ViewBindings.findChildViewById(rootView, id);
      if (ivCarLabel == null) {
        break missingId;
      }

      // The cast assumes the root is a ConstraintLayout; a different root type fails with
      // ClassCastException, not with the missing-view exception below.
      return new ItemCarLabelBinding((ConstraintLayout) rootView, ivCarLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
