package com.rentafen.car_maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rentafen.car_maintenance.R;

/**
 * Binding for item_widget_car_all_control: one car control entry of the widget control list, a label.
 */
public abstract class ItemWidgetCarAllControlBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCarControl;

  public ItemWidgetCarAllControlBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCarControl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCarControl = tvCarControl;
  }

  @NonNull
  public static ItemWidgetCarAllControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemWidgetCarAllControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemWidgetCarAllControlBinding>inflateInternal(inflater, R.layout.item_widget_car_all_control, root, attachToRoot, component);
  }

  @NonNull
  public static ItemWidgetCarAllControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemWidgetCarAllControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemWidgetCarAllControlBinding>inflateInternal(inflater, R.layout.item_widget_car_all_control, null, false, component);
  }

  public static ItemWidgetCarAllControlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemWidgetCarAllControlBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemWidgetCarAllControlBinding)bind(component, view, R.layout.item_widget_car_all_control);
  }
}
