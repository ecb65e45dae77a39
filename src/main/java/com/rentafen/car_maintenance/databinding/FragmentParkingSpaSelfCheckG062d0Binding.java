/*
 * Declares the binding for layout fragment_parking_spa_self_check_g06_2d0, holding its ivCar and
 * lottieParking views and the bound CarMaintenanceSpaParking062d0ViewModel. Every static inflate
 * and bind overload ends in ViewDataBinding.inflateInternal or bind with that layout id. The
 * overloads without a component argument pass DataBindingUtil.getDefaultComponent(). setViewmodel
 * is left to subclasses, which must store the value in mViewmodel for getViewmodel to return it.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceSpaParking062d0ViewModel;

public abstract class FragmentParkingSpaSelfCheckG062d0Binding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCar;

  @NonNull
  public final LottieAnimationView lottieParking;

  /**
   * This is null until setViewmodel stores a viewmodel here.
   */
  @Bindable
  public CarMaintenanceSpaParking062d0ViewModel mViewmodel;

  /**
   * _localFieldCount is how many observable fields the subclass tracks. The two views arrive
   * already found in the inflated layout.
   */
  public FragmentParkingSpaSelfCheckG062d0Binding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivCar, LottieAnimationView lottieParking) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCar = ivCar;
    this.lottieParking = lottieParking;
  }

  public abstract void setViewmodel(@Nullable CarMaintenanceSpaParking062d0ViewModel viewmodel);

  @Nullable
  public CarMaintenanceSpaParking062d0ViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentParkingSpaSelfCheckG062d0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot keeps LayoutInflater's meaning: when it is true, the new view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentParkingSpaSelfCheckG062d0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentParkingSpaSelfCheckG062d0Binding>inflateInternal(inflater, R.layout.fragment_parking_spa_self_check_g06_2d0, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentParkingSpaSelfCheckG062d0Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching the view anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentParkingSpaSelfCheckG062d0Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentParkingSpaSelfCheckG062d0Binding>inflateInternal(inflater, R.layout.fragment_parking_spa_self_check_g06_2d0, null, false, component);
  }

  public static FragmentParkingSpaSelfCheckG062d0Binding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentParkingSpaSelfCheckG062d0Binding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentParkingSpaSelfCheckG062d0Binding)bind(component, view, R.layout.fragment_parking_spa_self_check_g06_2d0);
  }
}
