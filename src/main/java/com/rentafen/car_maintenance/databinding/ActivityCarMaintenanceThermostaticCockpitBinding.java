/*
 * Binds the views of the activity_car_maintenance_thermostatic_cockpit layout: a
 * SmartRefreshLayout, a RelativeLayout and a ComposeView. Each view is a final field that the
 * constructor sets once. Every inflate overload ends in ViewDataBinding.inflateInternal with this
 * layout id, and both bind overloads wrap an existing view tree, so callers get a concrete
 * subclass from the data binding library rather than constructing this abstract class. The
 * overloads without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.rentafen.car_maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rentafen.car_maintenance.R;

public abstract class ActivityCarMaintenanceThermostaticCockpitBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final com.scwang.smartrefresh.layout.SmartRefreshLayout smartRefreshRoot;

  @NonNull
  public final androidx.compose.ui.platform.ComposeView thermostaticCockpitComposeView;

  @NonNull
  public final android.widget.RelativeLayout thermostaticCockpitLayout;

  /**
   * The view arguments must already be found in the inflated tree. _localFieldCount, the number of
   * observable fields the subclass watches, goes straight to the superclass.
   */
  public ActivityCarMaintenanceThermostaticCockpitBinding(Object _bindingComponent, View _root,
      int _localFieldCount, com.scwang.smartrefresh.layout.SmartRefreshLayout smartRefreshRoot,
      androidx.compose.ui.platform.ComposeView thermostaticCockpitComposeView,
      android.widget.RelativeLayout thermostaticCockpitLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.smartRefreshRoot = smartRefreshRoot;
    this.thermostaticCockpitComposeView = thermostaticCockpitComposeView;
    this.thermostaticCockpitLayout = thermostaticCockpitLayout;
  }

  @NonNull
  public static ActivityCarMaintenanceThermostaticCockpitBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, which inflates with a null parent and attachToRoot
    // false, so no parent layout params are applied to the root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCarMaintenanceThermostaticCockpitBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated tree is added to root, so root must then be
    // non-null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCarMaintenanceThermostaticCockpitBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCarMaintenanceThermostaticCockpitBinding>inflateInternal(inflater, R.layout.activity_car_maintenance_thermostatic_cockpit, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityCarMaintenanceThermostaticCockpitBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityCarMaintenanceThermostaticCockpitBinding>inflateInternal(inflater, R.layout.activity_car_maintenance_thermostatic_cockpit, null, false, component);
  }

  public static ActivityCarMaintenanceThermostaticCockpitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCarMaintenanceThermostaticCockpitBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of this layout. The superclass picks the binding
    // class by the layout id passed here.
    return (ActivityCarMaintenanceThermostaticCockpitBinding)bind(component, view, R.layout.activity_car_maintenance_thermostatic_cockpit);
  }
}
