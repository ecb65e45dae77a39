/*
 * Binds the activity_car_deliver_plans layout to a LinearLayout root, an included planer-plans
 * block wrapped in IncludePlanerPlansBinding, and a RecyclerView. inflate builds the tree detached
 * and adds it to the parent only on request. bind then resolves the include first and the list
 * second, returning the binding or throwing with the missing id's name.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;

public final class ActivityCarDeliverPlansBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final IncludePlanerPlansBinding includePlanerPlans;

  @NonNull
  public final RecyclerView recyclerView;

  public ActivityCarDeliverPlansBinding(@NonNull LinearLayout rootView,
      @NonNull IncludePlanerPlansBinding includePlanerPlans, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.includePlanerPlans = includePlanerPlans;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarDeliverPlansBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarDeliverPlansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the parent only provides layout params. A true
    // attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_car_deliver_plans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarDeliverPlansBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.include_planer_plans;
      View includePlanerPlans = ViewBindings.findChildViewById(rootView, id);
      if (includePlanerPlans == null) {
        break missingId;
      }
      // The nested binding is made before recyclerView is checked. A layout lacking recyclerView
      // still calls IncludePlanerPlansBinding.bind on the include, then throws.
      IncludePlanerPlansBinding binding_includePlanerPlans = IncludePlanerPlansBinding.bind(includePlanerPlans);

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; otherwise ClassCastException is thrown after both
      // lookups succeed.
      return new ActivityCarDeliverPlansBinding((LinearLayout) rootView,
          binding_includePlanerPlans, recyclerView);
    }
    // id holds the failed lookup; its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
