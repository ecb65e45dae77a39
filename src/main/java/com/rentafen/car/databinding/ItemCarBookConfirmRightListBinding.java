/*
 * Binds the item_car_book_confirm_right_list layout, which has one text view. inflate builds the
 * tree and, when asked, adds it to the parent. bind looks up tv_rightName under the root and wraps
 * it together with the root, which must be a ConstraintLayout.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;

public final class ItemCarBookConfirmRightListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvRightName;

  public ItemCarBookConfirmRightListBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvRightName) {
    this.rootView = rootView;
    this.tvRightName = tvRightName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarBookConfirmRightListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarBookConfirmRightListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens after inflation via addView, and bind runs after that. A missing text view
    // therefore throws only once the root is already in parent.
    View root = inflater.inflate(R.layout.item_car_book_confirm_right_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarBookConfirmRightListBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.tv_rightName;
      TextView tvRightName = ViewBindings.findChildViewById(rootView, id);
      if (tvRightName == null) {
        break missingId;
      }

      // The ConstraintLayout cast happens only after the text view is found.
      return new ItemCarBookConfirmRightListBinding((ConstraintLayout) rootView, tvRightName);
    }
    // There is only one lookup, so the reported name is always that of R.id.tv_rightName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
