/*
 * Binds activity_car_deliver_plans_final to a LinearLayout root, a FrameLayout under the id
 * fragment, and the same included planer-plans block that ActivityCarDeliverPlansBinding uses.
 * bind looks up the FrameLayout first and the include second, so when both are missing the error
 * names fragment.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;

public final class ActivityCarDeliverPlansFinalBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Only exposed by this binding; nothing here places content into this container.
   */
  @NonNull
  public final FrameLayout fragment;

  @NonNull
  public final IncludePlanerPlansBinding includePlanerPlans;

  public ActivityCarDeliverPlansFinalBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout fragment, @NonNull IncludePlanerPlansBinding includePlanerPlans) {
    this.rootView = rootView;
    this.fragment = fragment;
    this.includePlanerPlans = includePlanerPlans;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarDeliverPlansFinalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarDeliverPlansFinalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the parent only lends layout params; attaching happens through addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_car_deliver_plans_final, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarDeliverPlansFinalBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      id = R.id.fragment;
      FrameLayout fragment = ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }

      id = R.id.include_planer_plans;
      View includePlanerPlans = ViewBindings.findChildViewById(rootView, id);
      if (includePlanerPlans == null) {
        break missingId;
      }
      // Runs only after both lookups succeed, so the nested bind never sees a null view.
      IncludePlanerPlansBinding binding_includePlanerPlans = IncludePlanerPlansBinding.bind(includePlanerPlans);

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ActivityCarDeliverPlansFinalBinding((LinearLayout) rootView, fragment,
          binding_includePlanerPlans);
    }
    // id still names the failed lookup; getResourceName turns it into readable form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
