/*
 * Binds the activity_car_maintenance_vehicle_license layout, which holds an app bar with a
 * collapsible toolbar and a title, a coordinator body, an add button, two RecyclerViews and a
 * bottom text view. It also carries a bindable CarMaintenanceVehicleLicenseViewModel. The views
 * are final fields that the constructor sets once. The view model is the only mutable state:
 * getViewmodel reads it, and the abstract setViewmodel is left for a subclass to implement. The
 * inflate and bind overloads take the same path as the other bindings in this package, ending in
 * inflateInternal or bind with this layout id.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceVehicleLicenseViewModel;

public abstract class ActivityCarMaintenanceVehicleLicenseBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final com.google.android.material.appbar.AppBarLayout appbar;

  @NonNull
  public final androidx.coordinatorlayout.widget.CoordinatorLayout body;

  @NonNull
  public final android.widget.ImageView ivBtnAdd;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView maintenanceRv;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView maintenanceRvExpire;

  @NonNull
  public final com.bigkoo.katafoundation.view.MediumBoldTextView title;

  @NonNull
  public final com.bigkoo.katafoundation.view.topbar.CollapsibleTitleToolbar topBarView;

  @NonNull
  public final android.widget.TextView tvBottomView;

  @Bindable
  public CarMaintenanceVehicleLicenseViewModel mViewmodel;

  /**
   * The views arrive in a fixed positional order. Because maintenanceRv and maintenanceRvExpire
   * share a type, swapping them would compile but attach each field to the other list.
   */
  public ActivityCarMaintenanceVehicleLicenseBinding(Object _bindingComponent, View _root,
      int _localFieldCount, com.google.android.material.appbar.AppBarLayout appbar,
      androidx.coordinatorlayout.widget.CoordinatorLayout body,
      android.widget.ImageView ivBtnAdd,
      androidx.recyclerview.widget.RecyclerView maintenanceRv,
      androidx.recyclerview.widget.RecyclerView maintenanceRvExpire,
      com.bigkoo.katafoundation.view.MediumBoldTextView title,
      com.bigkoo.katafoundation.view.topbar.CollapsibleTitleToolbar topBarView,
      android.widget.TextView tvBottomView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.body = body;
    this.ivBtnAdd = ivBtnAdd;
    this.maintenanceRv = maintenanceRv;
    this.maintenanceRvExpire = maintenanceRvExpire;
    this.title = title;
    this.topBarView = topBarView;
    this.tvBottomView = tvBottomView;
  }

  /**
   * The concrete subclass supplies the body. The annotation allows null to be passed.
   */
  public abstract void setViewmodel(@Nullable CarMaintenanceVehicleLicenseViewModel viewmodel);

  /**
   * Returns the field directly, with no copying or locking.
   */
  @Nullable
  public CarMaintenanceVehicleLicenseViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ActivityCarMaintenanceVehicleLicenseBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Takes the path with no parent, no attachment and the default component, so the caller adds
    // the returned root to a window or parent itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityCarMaintenanceVehicleLicenseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true requires a non-null root. With false, root is used only for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCarMaintenanceVehicleLicenseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCarMaintenanceVehicleLicenseBinding>inflateInternal(inflater, R.layout.activity_car_maintenance_vehicle_license, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityCarMaintenanceVehicleLicenseBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityCarMaintenanceVehicleLicenseBinding>inflateInternal(inflater, R.layout.activity_car_maintenance_vehicle_license, null, false, component);
  }

  public static ActivityCarMaintenanceVehicleLicenseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCarMaintenanceVehicleLicenseBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of the vehicle license layout. The superclass
    // resolves the binding class from the layout id.
    return (ActivityCarMaintenanceVehicleLicenseBinding)bind(component, view, R.layout.activity_car_maintenance_vehicle_license);
  }
}
