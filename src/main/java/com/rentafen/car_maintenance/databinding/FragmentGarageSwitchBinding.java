/*
 * Declares the abstract binding for the garage switch layout, exposing its close button, two
 * garage images, title, divider and an optional view. It carries two bindable variables, a
 * CarMaintenanceSpaParkingViewModel and a nullable Boolean mode flag. Their setters are abstract,
 * so a concrete subclass decides how they reach the views. The static inflate and bind overloads
 * all resolve to fragment_garage_switch and use the default binding component when none is
 * supplied.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceSpaParkingViewModel;

public abstract class FragmentGarageSwitchBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton ibtClose;

  @NonNull
  public final ImageView ivGarageL;

  @NonNull
  public final ImageView ivGarageP;

  @NonNull
  public final TextView tvGarageTitle;

  @Nullable
  public final View vL;

  @NonNull
  public final View viewLineTitle;

  @Bindable
  public CarMaintenanceSpaParkingViewModel mViewmodel;

  /**
   * A boxed Boolean, so besides true and false it can be null, which is also its value before any
   * setter runs.
   */
  @Bindable
  public Boolean mIsGarageModeSwitch;

  public FragmentGarageSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageButton ibtClose, ImageView ivGarageL, ImageView ivGarageP, TextView tvGarageTitle,
      View vL, View viewLineTitle) {
    // The view arguments are stored exactly as passed; the subclass constructor supplies them from
    // its bindings array.
    super(_bindingComponent, _root, _localFieldCount);
    this.ibtClose = ibtClose;
    this.ivGarageL = ivGarageL;
    this.ivGarageP = ivGarageP;
    this.tvGarageTitle = tvGarageTitle;
    this.vL = vL;
    this.viewLineTitle = viewLineTitle;
  }

  /**
   * Implemented by the generated subclass, which stores the value in mViewmodel; getViewmodel
   * reads that field back.
   */
  public abstract void setViewmodel(@Nullable CarMaintenanceSpaParkingViewModel viewmodel);

  @Nullable
  public CarMaintenanceSpaParkingViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * Same pattern as setViewmodel: the subclass stores the flag and getIsGarageModeSwitch returns
   * it, null included.
   */
  public abstract void setIsGarageModeSwitch(@Nullable Boolean isGarageModeSwitch);

  @Nullable
  public Boolean getIsGarageModeSwitch() {
    return mIsGarageModeSwitch;
  }

  @NonNull
  public static FragmentGarageSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passing the default component here makes these overloads equal to calling the deprecated
    // ones with DataBindingUtil's default.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGarageSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentGarageSwitchBinding>inflateInternal(inflater, R.layout.fragment_garage_switch, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentGarageSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentGarageSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent the inflated root is not attached anywhere and layout params from a parent
    // are not applied.
    return ViewDataBinding.<FragmentGarageSwitchBinding>inflateInternal(inflater, R.layout.fragment_garage_switch, null, false, component);
  }

  public static FragmentGarageSwitchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentGarageSwitchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from fragment_garage_switch.
    return (FragmentGarageSwitchBinding)bind(component, view, R.layout.fragment_garage_switch);
  }
}
