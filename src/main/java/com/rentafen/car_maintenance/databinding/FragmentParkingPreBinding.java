/*
 * Abstract binding for the pre-parking layout, holding the car image and the view model that the
 * concrete class watches for title text. The inflate and bind factories create a binding for
 * R.layout.fragment_parking_pre or attach one to a view already inflated from it. Overloads
 * without a component pass DataBindingUtil's default one on to the deprecated methods.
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

import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceParkingViewModel;

@SuppressWarnings("unchecked")
public abstract class FragmentParkingPreBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCar;

  @Bindable
  public CarMaintenanceParkingViewModel mViewmodel;

  /**
   * The concrete class passes 1 for _localFieldCount, the slot it uses for the title LiveData.
   */
  public FragmentParkingPreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCar = ivCar;
  }

  public abstract void setViewmodel(@Nullable CarMaintenanceParkingViewModel viewmodel);

  @Nullable
  public CarMaintenanceParkingViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentParkingPreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static FragmentParkingPreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast requires the inflated layout to be fragment_parking_pre. Unless attachToRoot is
    // true, root only supplies layout params.
    return ((FragmentParkingPreBinding)inflateInternal(inflater, R.layout.fragment_parking_pre, root, attachToRoot, component));
  }

  @NonNull
  public static FragmentParkingPreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static FragmentParkingPreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must add the returned root view itself.
    return ((FragmentParkingPreBinding)inflateInternal(inflater, R.layout.fragment_parking_pre, null, false, component));
  }

  public static FragmentParkingPreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static FragmentParkingPreBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding already tied to a view inflated from fragment_parking_pre, or creates
    // one for it.
    return (FragmentParkingPreBinding)bind(component, view, R.layout.fragment_parking_pre);
  }
}
