/*
 * Binds the view_maintenance_take_car_time layout: a ConstraintLayout root plus three WheelView
 * children and a LinearLayout named optionspicker, each found by id once and kept in a final
 * field. inflate creates the layout and hands it to bind, which checks the four ids in order and
 * throws, naming the first id it cannot find.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.contrarywind.view.WheelView;
import com.rentafen.car.R;

public final class ViewMaintenanceTakeCarTimeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final WheelView options1;

  @NonNull
  public final WheelView options2;

  @NonNull
  public final WheelView options3;

  @NonNull
  public final LinearLayout optionspicker;

  public ViewMaintenanceTakeCarTimeBinding(@NonNull ConstraintLayout rootView,
      @NonNull WheelView options1, @NonNull WheelView options2, @NonNull WheelView options3,
      @NonNull LinearLayout optionspicker) {
    this.rootView = rootView;
    this.options1 = options1;
    this.options2 = options2;
    this.options3 = options3;
    this.optionspicker = optionspicker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMaintenanceTakeCarTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMaintenanceTakeCarTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using false here keeps the inflated root unattached, so bind receives the root rather than
    // parent; parent only supplies layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_maintenance_take_car_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMaintenanceTakeCarTimeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // options1, options2 and options3 share a type but each has its own id, so each field gets a
      // distinct wheel, and a missing one is reported by its own id.
      id = R.id.options1;
      WheelView options1 = ViewBindings.findChildViewById(rootView, id);
      if (options1 == null) {
        break missingId;
      }

      id = R.id.options2;
      WheelView options2 = ViewBindings.findChildViewById(rootView, id);
      if (options2 == null) {
        break missingId;
      }

      id = R.id.options3;
      WheelView options3 = ViewBindings.findChildViewById(rootView, id);
      if (options3 == null) {
        break missingId;
      }

      id = R.id.optionspicker;
      LinearLayout optionspicker = ViewBindings.findChildViewById(rootView, id);
      if (optionspicker == null) {
        break missingId;
      }

      // All four lookups succeeded; rootView must itself be a ConstraintLayout or this cast fails.
      return new ViewMaintenanceTakeCarTimeBinding((ConstraintLayout) rootView, options1, options2,
          options3, optionspicker);
    }
    // id still holds the id whose lookup returned null, because every step assigns it before
    // looking the view up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
