package com.rentafen.car_maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceSpaParking06ViewModel;

/**
 * Binding for the G06 one-key-parking error layout: the list of self-check errors and the back
 * text, bound to the G06 SPA parking view model.
 */
public abstract class FragmentParkingSpaErrorG06Binding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView tvBack;

  /**
   * This field is nullable. It is set only through the subclass setViewmodel and is read back by
   * getViewmodel.
   */
  @Bindable
  public CarMaintenanceSpaParking06ViewModel mViewmodel;

  /**
   * The _localFieldCount value is the number of observable slots the generated subclass may
   * register.
   */
  public FragmentParkingSpaErrorG06Binding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvContent, TextView tvBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvContent = rvContent;
    this.tvBack = tvBack;
  }

  public abstract void setViewmodel(@Nullable CarMaintenanceSpaParking06ViewModel viewmodel);

  @Nullable
  public CarMaintenanceSpaParking06ViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentParkingSpaErrorG06Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentParkingSpaErrorG06Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentParkingSpaErrorG06Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation is tied to R.layout.fragment_parking_spa_error_g06. A layout without a data-binding
    // root cannot produce this type.
    return ViewDataBinding.<FragmentParkingSpaErrorG06Binding>inflateInternal(inflater, R.layout.fragment_parking_spa_error_g06, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentParkingSpaErrorG06Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentParkingSpaErrorG06Binding>inflateInternal(inflater, R.layout.fragment_parking_spa_error_g06, null, false, component);
  }

  /**
   * The view must be the root of a fragment_parking_spa_error_g06 layout, or binding fails.
   */
  public static FragmentParkingSpaErrorG06Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentParkingSpaErrorG06Binding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentParkingSpaErrorG06Binding)bind(component, view, R.layout.fragment_parking_spa_error_g06);
  }
}
