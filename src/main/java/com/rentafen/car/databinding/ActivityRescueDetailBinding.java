/*
 * Binds the activity_rescue_detail layout through AndroidX view binding. inflate builds the view
 * tree and passes it to bind, which finds the single RescueDetailView by id under the root. bind
 * returns the root and that view together in one holder, or throws a NullPointerException naming
 * the id if the view is absent.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;
import com.rentafen.car.carpurchase.view.RescueDetailView;

public final class ActivityRescueDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RescueDetailView vDetail;

  public ActivityRescueDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull RescueDetailView vDetail) {
    this.rootView = rootView;
    this.vDetail = vDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRescueDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRescueDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that a non-null parent only provides layout parameters. The addView
    // below needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_rescue_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRescueDetailBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves this block with id set to R.id.vDetail, which the error path turns
    // into a name.
    missingId: {
      id = R.id.vDetail;
      RescueDetailView vDetail = ViewBindings.findChildViewById(rootView, id);
      if (vDetail == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout as the layout's root element.
      return new ActivityRescueDetailBinding((ConstraintLayout) rootView, vDetail);
    }
    // Resolves the numeric id to its package:type/name resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
