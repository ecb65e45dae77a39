/*
 * Binds the stateview_empty_maintenance_ticket layout, whose only exposed view is its LinearLayout
 * root. Both inflate overloads end in bind, which rejects a null root and casts it.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rentafen.car.R;

public final class StateviewEmptyMaintenanceTicketBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public StateviewEmptyMaintenanceTicketBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StateviewEmptyMaintenanceTicketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StateviewEmptyMaintenanceTicketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters, while attaching waits for attachToParent. When that
    // flag is true, parent must not be null.
    View root = inflater.inflate(R.layout.stateview_empty_maintenance_ticket, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StateviewEmptyMaintenanceTicketBinding bind(@NonNull View rootView) {
    // With no child ids to resolve, this null check is the only validation. A root of the wrong
    // type throws ClassCastException on the cast that follows.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new StateviewEmptyMaintenanceTicketBinding((LinearLayout) rootView);
  }
}
