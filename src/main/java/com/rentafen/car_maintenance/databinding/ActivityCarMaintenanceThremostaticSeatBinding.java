/*
 * Binds the views of the activity_car_maintenance_thremostatic_seat layout: a ComposeView and its
 * RelativeLayout container, held as final fields that the constructor sets once. Creating an
 * instance goes through the static inflate overloads, which all reach
 * ViewDataBinding.inflateInternal with this layout id, or through bind for a view tree that is
 * already inflated. The overloads without a component argument use
 * DataBindingUtil.getDefaultComponent().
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

public abstract class ActivityCarMaintenanceThremostaticSeatBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final androidx.compose.ui.platform.ComposeView handleMachineWallpaperComposeView;

  @NonNull
  public final android.widget.RelativeLayout handleMachineWallpaperLayout;

  /**
   * The ComposeView argument comes before the RelativeLayout. A subclass passing them in the other
   * order would fail its casts at run time.
   */
  public ActivityCarMaintenanceThremostaticSeatBinding(Object _bindingComponent, View _root,
      int _localFieldCount,
      androidx.compose.ui.platform.ComposeView handleMachineWallpaperComposeView,
      android.widget.RelativeLayout handleMachineWallpaperLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.handleMachineWallpaperComposeView = handleMachineWallpaperComposeView;
    this.handleMachineWallpaperLayout = handleMachineWallpaperLayout;
  }

  @NonNull
  public static ActivityCarMaintenanceThremostaticSeatBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCarMaintenanceThremostaticSeatBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // A null root is allowed only when attachToRoot is false. A non-null root lets the inflater
    // apply its layout params to the new tree.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCarMaintenanceThremostaticSeatBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCarMaintenanceThremostaticSeatBinding>inflateInternal(inflater, R.layout.activity_car_maintenance_thremostatic_seat, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityCarMaintenanceThremostaticSeatBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<ActivityCarMaintenanceThremostaticSeatBinding>inflateInternal(inflater, R.layout.activity_car_maintenance_thremostatic_seat, null, false, component);
  }

  public static ActivityCarMaintenanceThremostaticSeatBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCarMaintenanceThremostaticSeatBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of this layout. The superclass selects the binding
    // class from the layout id.
    return (ActivityCarMaintenanceThremostaticSeatBinding)bind(component, view, R.layout.activity_car_maintenance_thremostatic_seat);
  }
}
