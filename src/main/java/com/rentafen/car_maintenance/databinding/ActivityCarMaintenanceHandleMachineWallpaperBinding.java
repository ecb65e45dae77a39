/*
 * Holds the two views of the machine-wallpaper layout, a ComposeView and its enclosing
 * RelativeLayout, and offers static factories that inflate that layout or bind to a view already
 * inflated from it. The overloads without a component pass DataBindingUtil's default component.
 * The deprecated overloads that take a component do the work through inflateInternal or the base
 * bind with R.layout.activity_car_maintenance_handle_machine_wallpaper.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rentafen.car_maintenance.R;

public abstract class ActivityCarMaintenanceHandleMachineWallpaperBinding extends ViewDataBinding {
  @NonNull
  public final ComposeView handleMachineWallpaperComposeView;

  @NonNull
  public final RelativeLayout handleMachineWallpaperLayout;

  /**
   * The subclass passes the ComposeView from slot 1 and the root RelativeLayout from slot 0, with
   * 0 observed fields.
   */
  public ActivityCarMaintenanceHandleMachineWallpaperBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ComposeView handleMachineWallpaperComposeView,
      RelativeLayout handleMachineWallpaperLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.handleMachineWallpaperComposeView = handleMachineWallpaperComposeView;
    this.handleMachineWallpaperLayout = handleMachineWallpaperLayout;
  }

  @NonNull
  public static ActivityCarMaintenanceHandleMachineWallpaperBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCarMaintenanceHandleMachineWallpaperBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot false, root only provides layout parameters and the view is returned
    // unattached.
    return ViewDataBinding.<ActivityCarMaintenanceHandleMachineWallpaperBinding>inflateInternal(inflater, R.layout.activity_car_maintenance_handle_machine_wallpaper, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCarMaintenanceHandleMachineWallpaperBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No-parent variant, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCarMaintenanceHandleMachineWallpaperBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent means the inflated root gets no parent layout parameters.
    return ViewDataBinding.<ActivityCarMaintenanceHandleMachineWallpaperBinding>inflateInternal(inflater, R.layout.activity_car_maintenance_handle_machine_wallpaper, null, false, component);
  }

  public static ActivityCarMaintenanceHandleMachineWallpaperBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCarMaintenanceHandleMachineWallpaperBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Uses this layout's id so the binding returned matches the wallpaper layout, then narrows it
    // to this type.
    return (ActivityCarMaintenanceHandleMachineWallpaperBinding)bind(component, view, R.layout.activity_car_maintenance_handle_machine_wallpaper);
  }
}
