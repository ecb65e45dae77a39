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
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceSpaParking06ViewModel;

/**
 * Binding for fragment_parking_spa_select_direction_g06: the car picture, the parking animation
 * and the button to the next step, bound to the G06 parking view model.
 */
public abstract class FragmentParkingSpaSelectDirectionG06Binding extends ViewDataBinding {
  @NonNull
  public final TextView goNextPage;

  @NonNull
  public final ImageView ivCar;

  @NonNull
  public final LottieAnimationView lottieParking;

  @Bindable
  protected CarMaintenanceSpaParking06ViewModel mViewmodel;

  protected FragmentParkingSpaSelectDirectionG06Binding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView goNextPage, ImageView ivCar, LottieAnimationView lottieParking) {
    super(_bindingComponent, _root, _localFieldCount);
    this.goNextPage = goNextPage;
    this.ivCar = ivCar;
    this.lottieParking = lottieParking;
  }

  public abstract void setViewmodel(@Nullable CarMaintenanceSpaParking06ViewModel viewmodel);

  @Nullable
  public CarMaintenanceSpaParking06ViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentParkingSpaSelectDirectionG06Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentParkingSpaSelectDirectionG06Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentParkingSpaSelectDirectionG06Binding>inflateInternal(inflater, R.layout.fragment_parking_spa_select_direction_g06, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentParkingSpaSelectDirectionG06Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentParkingSpaSelectDirectionG06Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentParkingSpaSelectDirectionG06Binding>inflateInternal(inflater, R.layout.fragment_parking_spa_select_direction_g06, null, false, component);
  }

  public static FragmentParkingSpaSelectDirectionG06Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentParkingSpaSelectDirectionG06Binding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentParkingSpaSelectDirectionG06Binding)bind(component, view, R.layout.fragment_parking_spa_select_direction_g06);
  }
}
