/*
 * Binds the activity_car_order_progress_detail layout, whose ConstraintLayout root holds one
 * RecyclerView. inflate creates the tree and calls bind, and bind looks up the single view and
 * throws if it is absent.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;

public final class ActivityCarOrderProgressDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvCarOrderProgress;

  public ActivityCarOrderProgressDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvCarOrderProgress) {
    this.rootView = rootView;
    this.rvCarOrderProgress = rvCarOrderProgress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarOrderProgressDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarOrderProgressDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_car_order_progress_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarOrderProgressDetailBinding bind(@NonNull View rootView) {
    // With only one view to resolve there is no labeled block: the id is looked up and checked
    // once, and the exception is thrown inline.
    int id = R.id.rv_car_order_progress;
    RecyclerView rvCarOrderProgress = ViewBindings.findChildViewById(rootView, id);
    if (rvCarOrderProgress == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The root must be a ConstraintLayout for this cast. Setting up the RecyclerView, such as its
    // adapter and layout manager, is left to callers, since nothing here configures it.
    return new ActivityCarOrderProgressDetailBinding((ConstraintLayout) rootView,
        rvCarOrderProgress);
  }
}
