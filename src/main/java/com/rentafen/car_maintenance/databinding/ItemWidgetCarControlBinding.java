package com.rentafen.car_maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rentafen.car_maintenance.R;

/**
 * Binding for item_widget_car_control: one car control button, an icon.
 */
public abstract class ItemWidgetCarControlBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivCarControl;

  public ItemWidgetCarControlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView ivCarControl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivCarControl = ivCarControl;
  }

  @NonNull
  public static ItemWidgetCarControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemWidgetCarControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemWidgetCarControlBinding>inflateInternal(inflater, R.layout.item_widget_car_control, root, attachToRoot, component);
  }

  @NonNull
  public static ItemWidgetCarControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemWidgetCarControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemWidgetCarControlBinding>inflateInternal(inflater, R.layout.item_widget_car_control, null, false, component);
  }

  public static ItemWidgetCarControlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemWidgetCarControlBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemWidgetCarControlBinding)bind(component, view, R.layout.item_widget_car_control);
  }
}
