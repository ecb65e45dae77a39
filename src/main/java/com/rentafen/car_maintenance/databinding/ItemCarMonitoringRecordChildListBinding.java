package com.rentafen.car_maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rentafen.car_maintenance.R;

/**
 * Binding for item_car_monitoring_record_child_list: the horizontal list of one day's monitoring
 * record videos.
 */
public abstract class ItemCarMonitoringRecordChildListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView childListRecyclerView;

  public ItemCarMonitoringRecordChildListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView childListRecyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.childListRecyclerView = childListRecyclerView;
  }

  @NonNull
  public static ItemCarMonitoringRecordChildListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCarMonitoringRecordChildListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCarMonitoringRecordChildListBinding>inflateInternal(inflater, R.layout.item_car_monitoring_record_child_list, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCarMonitoringRecordChildListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCarMonitoringRecordChildListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemCarMonitoringRecordChildListBinding>inflateInternal(inflater, R.layout.item_car_monitoring_record_child_list, null, false, component);
  }

  public static ItemCarMonitoringRecordChildListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCarMonitoringRecordChildListBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemCarMonitoringRecordChildListBinding)bind(component, view, R.layout.item_car_monitoring_record_child_list);
  }
}
