/*
 * Base binding type for the appointment-time layout. It holds the submit button, the ComposeView
 * picker and the top bar, and carries the one bindable variable, the
 * CarMaintenanceAppointmentTimeViewModel. The static inflate and bind factories all resolve to the
 * same layout resource and return the concrete binding that the data binding library creates for
 * it, which implements setViewmodel.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceAppointmentTimeViewModel;

public abstract class ActivityCarMaintenanceAppointmentTimeBinding extends ViewDataBinding {
  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final ComposeView cvPicker;

  @NonNull
  public final TopBarView topBarView;

  /**
   * Stored only through the subclass's setViewmodel, which also schedules a rebind; getViewmodel
   * just returns it.
   */
  @Bindable
  public CarMaintenanceAppointmentTimeViewModel mViewmodel;

  /**
   * _localFieldCount is the number of observable fields the implementing class watches, and it is
   * passed straight to ViewDataBinding.
   */
  public ActivityCarMaintenanceAppointmentTimeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnSubmit, ComposeView cvPicker, TopBarView topBarView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.cvPicker = cvPicker;
    this.topBarView = topBarView;
  }

  public abstract void setViewmodel(@Nullable CarMaintenanceAppointmentTimeViewModel viewmodel);

  @Nullable
  public CarMaintenanceAppointmentTimeViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ActivityCarMaintenanceAppointmentTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the app-wide default binding component, if one was set, when no component is given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCarMaintenanceAppointmentTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCarMaintenanceAppointmentTimeBinding>inflateInternal(inflater, R.layout.activity_car_maintenance_appointment_time, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCarMaintenanceAppointmentTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCarMaintenanceAppointmentTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view to a
    // container itself.
    return ViewDataBinding.<ActivityCarMaintenanceAppointmentTimeBinding>inflateInternal(inflater, R.layout.activity_car_maintenance_appointment_time, null, false, component);
  }

  public static ActivityCarMaintenanceAppointmentTimeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCarMaintenanceAppointmentTimeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was inflated from
    // activity_car_maintenance_appointment_time.
    return (ActivityCarMaintenanceAppointmentTimeBinding)bind(component, view, R.layout.activity_car_maintenance_appointment_time);
  }
}
