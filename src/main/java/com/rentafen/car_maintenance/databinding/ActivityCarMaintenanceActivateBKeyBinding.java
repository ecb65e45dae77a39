/*
 * Binding type for the activate_b_key activity layout. It holds final references to the confetti
 * animation, the navigation fragment container and the top bar, plus a bindable view model slot.
 * Every static factory ends in the base ViewDataBinding inflateInternal or bind with this layout's
 * id. The overloads without a component pass DataBindingUtil.getDefaultComponent(). A subclass
 * supplies setViewmodel, which writes mViewmodel, and getViewmodel only reads it back.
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
import androidx.fragment.app.FragmentContainerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceActivateBKeyViewModel;

public abstract class ActivityCarMaintenanceActivateBKeyBinding extends ViewDataBinding {
  @NonNull
  public final LottieAnimationView lottieConfetti;

  @NonNull
  public final FragmentContainerView navActivate;

  @NonNull
  public final TopBarView topBarView;

  /**
   * Stays null until a view model is set, so callers of getViewmodel must handle null.
   */
  @Bindable
  public CarMaintenanceActivateBKeyViewModel mViewmodel;

  /**
   * The subclass finds the three views before passing them in. _localFieldCount tells the base
   * class how many observable fields it must track.
   */
  public ActivityCarMaintenanceActivateBKeyBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LottieAnimationView lottieConfetti, FragmentContainerView navActivate,
      TopBarView topBarView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lottieConfetti = lottieConfetti;
    this.navActivate = navActivate;
    this.topBarView = topBarView;
  }

  /**
   * The abstract class never writes mViewmodel itself; the concrete binding does it here.
   */
  public abstract void setViewmodel(@Nullable CarMaintenanceActivateBKeyViewModel viewmodel);

  @Nullable
  public CarMaintenanceActivateBKeyViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ActivityCarMaintenanceActivateBKeyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCarMaintenanceActivateBKeyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates the layout and returns the binding created for it. root and attachToRoot behave as
    // they do in LayoutInflater.inflate.
    return ViewDataBinding.<ActivityCarMaintenanceActivateBKeyBinding>inflateInternal(inflater, R.layout.activity_car_maintenance_activate_b_key, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCarMaintenanceActivateBKeyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCarMaintenanceActivateBKeyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null root and attachToRoot false, the inflated view has no parent and is not attached
    // anywhere.
    return ViewDataBinding.<ActivityCarMaintenanceActivateBKeyBinding>inflateInternal(inflater, R.layout.activity_car_maintenance_activate_b_key, null, false, component);
  }

  public static ActivityCarMaintenanceActivateBKeyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCarMaintenanceActivateBKeyBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The base bind looks up the binding for the view by this layout id. The cast assumes the view
    // is the root of this layout.
    return (ActivityCarMaintenanceActivateBKeyBinding)bind(component, view, R.layout.activity_car_maintenance_activate_b_key);
  }
}
