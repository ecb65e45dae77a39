/*
 * Defines the typed view holder for the fragment_parking_spa layout: three view references, a
 * bindable view-model slot and static factories that create or attach the binding. Each inflate
 * overload passes the layout id to ViewDataBinding.inflateInternal, and each bind overload casts
 * the base class's bind result. The overloads without a component argument fill in
 * DataBindingUtil's default component. setViewmodel is left to a subclass, so assigning mViewmodel
 * directly would skip the rebind that the setter triggers.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceSpaParkingViewModel;

@SuppressWarnings("unchecked")
public abstract class FragmentParkingSpaBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCar;

  @NonNull
  public final LottieAnimationView lottieParking;

  @NonNull
  public final TextView tvPress;

  @Bindable
  public CarMaintenanceSpaParkingViewModel mViewmodel;

  /**
   * The views arrive already resolved by the subclass, and _localFieldCount tells the base class
   * how many observable slots to reserve.
   */
  public FragmentParkingSpaBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCar, LottieAnimationView lottieParking, TextView tvPress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCar = ivCar;
    this.lottieParking = lottieParking;
    this.tvPress = tvPress;
  }

  /**
   * The concrete subclass stores the value and schedules a rebind, while getViewmodel only returns
   * the stored field, which is null until this setter is called.
   */
  public abstract void setViewmodel(@Nullable CarMaintenanceSpaParkingViewModel viewmodel);

  @Nullable
  public CarMaintenanceSpaParkingViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentParkingSpaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, so both overloads inflate the same layout.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentParkingSpaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated view is added to root or only uses root for its
    // layout parameters.
    return ViewDataBinding.<FragmentParkingSpaBinding>inflateInternal(inflater, R.layout.fragment_parking_spa, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentParkingSpaBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentParkingSpaBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // to a container.
    return ViewDataBinding.<FragmentParkingSpaBinding>inflateInternal(inflater, R.layout.fragment_parking_spa, null, false, component);
  }

  public static FragmentParkingSpaBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentParkingSpaBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast only holds if the view was inflated from fragment_parking_spa.
    return (FragmentParkingSpaBinding)bind(component, view, R.layout.fragment_parking_spa);
  }
}
