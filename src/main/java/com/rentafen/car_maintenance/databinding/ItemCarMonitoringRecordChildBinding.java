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
 * Binding for item_car_monitoring_record_child: one child row of a monitoring record; no view is read by code.
 */
public abstract class ItemCarMonitoringRecordChildBinding extends ViewDataBinding {
  public ItemCarMonitoringRecordChildBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemCarMonitoringRecordChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCarMonitoringRecordChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCarMonitoringRecordChildBinding>inflateInternal(inflater, R.layout.item_car_monitoring_record_child, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCarMonitoringRecordChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCarMonitoringRecordChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemCarMonitoringRecordChildBinding>inflateInternal(inflater, R.layout.item_car_monitoring_record_child, null, false, component);
  }

  public static ItemCarMonitoringRecordChildBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCarMonitoringRecordChildBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemCarMonitoringRecordChildBinding)bind(component, view, R.layout.item_car_monitoring_record_child);
  }
}
