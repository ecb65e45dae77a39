package com.rentafen.car_maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rentafen.car_maintenance.R;

/**
 * Binding for activity_app_widget_2x2_associate_car: back button and the list of cars a widget can be bound to.
 */
public abstract class ActivityAppWidget2x2AssociateCarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final RecyclerView rvAssoicateCar;

  public ActivityAppWidget2x2AssociateCarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView back, RecyclerView rvAssoicateCar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.rvAssoicateCar = rvAssoicateCar;
  }

  @NonNull
  public static ActivityAppWidget2x2AssociateCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAppWidget2x2AssociateCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAppWidget2x2AssociateCarBinding>inflateInternal(inflater, R.layout.activity_app_widget_2x2_associate_car, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAppWidget2x2AssociateCarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAppWidget2x2AssociateCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityAppWidget2x2AssociateCarBinding>inflateInternal(inflater, R.layout.activity_app_widget_2x2_associate_car, null, false, component);
  }

  public static ActivityAppWidget2x2AssociateCarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAppWidget2x2AssociateCarBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAppWidget2x2AssociateCarBinding)bind(component, view, R.layout.activity_app_widget_2x2_associate_car);
  }
}
