/*
 * Abstract binding for the parking error layout. It holds the car image, the content RecyclerView
 * and the hint TextView, plus the view model field that the concrete class's setViewmodel fills
 * in. The static inflate and bind methods create a binding for R.layout.fragment_parking_error or
 * attach one to a view already inflated from it. The shorter overloads pass DataBindingUtil's
 * default component on to the deprecated ones, which do the work.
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
import androidx.recyclerview.widget.RecyclerView;

import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceParkingViewModel;

@SuppressWarnings("unchecked")
public abstract class FragmentParkingErrorBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivCar;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView tvHint;

  @Bindable
  public CarMaintenanceParkingViewModel mViewmodel;

  /**
   * _localFieldCount is how many observable fields the concrete binding tracks; the views arrive
   * already located by the subclass.
   */
  public FragmentParkingErrorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivCar, RecyclerView rvContent, TextView tvHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCar = ivCar;
    this.rvContent = rvContent;
    this.tvHint = tvHint;
  }

  public abstract void setViewmodel(@Nullable CarMaintenanceParkingViewModel viewmodel);

  @Nullable
  public CarMaintenanceParkingViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentParkingErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static FragmentParkingErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params and the view is not added to it.
    // The cast requires that the layout maps to this binding type.
    return ((FragmentParkingErrorBinding)inflateInternal(inflater, R.layout.fragment_parking_error, root, attachToRoot, component));
  }

  @NonNull
  public static FragmentParkingErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static FragmentParkingErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attach, so the caller must add the returned root view itself.
    return ((FragmentParkingErrorBinding)inflateInternal(inflater, R.layout.fragment_parking_error, null, false, component));
  }

  public static FragmentParkingErrorBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static FragmentParkingErrorBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from fragment_parking_error; this returns the binding already tied to
    // that view or creates one for it.
    return (FragmentParkingErrorBinding)bind(component, view, R.layout.fragment_parking_error);
  }
}
