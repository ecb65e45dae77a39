/*
 * Declares the binding for layout fragment_parking_spa_self_check_g06, holding its ivCar and
 * lottieParking views and the bound CarMaintenanceSpaParking06ViewModel. Every inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or bind with that layout id. The overloads
 * without a component argument pass DataBindingUtil.getDefaultComponent(). setViewmodel is
 * abstract, and getViewmodel returns only what a subclass has stored in mViewmodel.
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
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceSpaParking06ViewModel;

public abstract class FragmentParkingSpaSelfCheckG06Binding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCar;

  @NonNull
  public final LottieAnimationView lottieParking;

  /**
   * This is null until a subclass's setViewmodel stores a viewmodel here.
   */
  @Bindable
  public CarMaintenanceSpaParking06ViewModel mViewmodel;

  /**
   * _localFieldCount is how many observable fields the subclass tracks. ivCar and lottieParking
   * arrive already found in the inflated layout.
   */
  public FragmentParkingSpaSelfCheckG06Binding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivCar, LottieAnimationView lottieParking) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCar = ivCar;
    this.lottieParking = lottieParking;
  }

  public abstract void setViewmodel(@Nullable CarMaintenanceSpaParking06ViewModel viewmodel);

  @Nullable
  public CarMaintenanceSpaParking06ViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentParkingSpaSelfCheckG06Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot keeps LayoutInflater's meaning: when it is true, the new view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentParkingSpaSelfCheckG06Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentParkingSpaSelfCheckG06Binding>inflateInternal(inflater, R.layout.fragment_parking_spa_self_check_g06, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentParkingSpaSelfCheckG06Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching the view anywhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentParkingSpaSelfCheckG06Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentParkingSpaSelfCheckG06Binding>inflateInternal(inflater, R.layout.fragment_parking_spa_self_check_g06, null, false, component);
  }

  public static FragmentParkingSpaSelfCheckG06Binding bind(@NonNull View view) {
    // Wraps a view already inflated from this layout, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentParkingSpaSelfCheckG06Binding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentParkingSpaSelfCheckG06Binding)bind(component, view, R.layout.fragment_parking_spa_self_check_g06);
  }
}
