/*
 * Binds the activity_rescue_store layout through AndroidX view binding. inflate creates the view
 * tree and passes it to bind, which looks up a RecyclerView and a TextView by id under the root.
 * bind keeps both, with the root, in final fields. If either is missing, it throws a
 * NullPointerException naming that id.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;

public final class ActivityRescueStoreBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvStore;

  @NonNull
  public final TextView tvSave;

  public ActivityRescueStoreBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvStore, @NonNull TextView tvSave) {
    this.rootView = rootView;
    this.rvStore = rvStore;
    this.tvSave = tvSave;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRescueStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRescueStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so that a non-null parent only lends layout parameters. When attachToParent
    // is true, parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.activity_rescue_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRescueStoreBinding bind(@NonNull View rootView) {
    int id;
    // On any failed lookup the block exits with id holding the missing id. For example, an absent
    // tv_save leaves id equal to R.id.tv_save.
    missingId: {
      id = R.id.rv_store;
      RecyclerView rvStore = ViewBindings.findChildViewById(rootView, id);
      if (rvStore == null) {
        break missingId;
      }

      id = R.id.tv_save;
      TextView tvSave = ViewBindings.findChildViewById(rootView, id);
      if (tvSave == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout as the layout's root element. Returning here skips
      // the throw.
      return new ActivityRescueStoreBinding((ConstraintLayout) rootView, rvStore, tvSave);
    }
    // Converts the numeric id into its package:type/name resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
