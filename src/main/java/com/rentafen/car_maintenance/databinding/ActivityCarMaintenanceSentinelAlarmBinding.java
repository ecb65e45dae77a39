/*
 * Exposes typed references to the sentinel alarm screen's title and description TextViews, top
 * bar, status view, XRecyclerView, and the included empty layout. The included layout is held as
 * an EmptyLayoutBinding child binding rather than a plain view. The binding is built either by
 * inflating activity_car_maintenance_sentinel_alarm or by binding an existing view. Each inflate
 * overload ends in ViewDataBinding.inflateInternal and each bind overload in ViewDataBinding.bind,
 * both with that layout id. Overloads lacking a component take
 * DataBindingUtil.getDefaultComponent().
 */
package com.rentafen.car_maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.commonui.base.mvvm.view.MultipleStatusViewKt;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.view.custom.xrecycleview.XRecyclerView;

public abstract class ActivityCarMaintenanceSentinelAlarmBinding extends ViewDataBinding {
  @NonNull
  public final TextView MaintenanceSentinelAlarmTitle;

  /**
   * A nested binding, not a View; its views are reached through it, and the subclass registers it
   * as a contained binding so its invalidation, pending state and execution follow this binding's.
   */
  @NonNull
  public final EmptyLayoutBinding includeEmptyLayout;

  @NonNull
  public final XRecyclerView recyclerView;

  @NonNull
  public final TextView sentinelAlarmDescription;

  @NonNull
  public final MultipleStatusViewKt statusView;

  @NonNull
  public final TopBarView topBarView;

  /**
   * Argument order must match the subclass's casts from the bindings array; swapping the two
   * TextView arguments would still compile but point MaintenanceSentinelAlarmTitle and
   * sentinelAlarmDescription at each other's views.
   */
  public ActivityCarMaintenanceSentinelAlarmBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView MaintenanceSentinelAlarmTitle,
      EmptyLayoutBinding includeEmptyLayout, XRecyclerView recyclerView,
      TextView sentinelAlarmDescription, MultipleStatusViewKt statusView, TopBarView topBarView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.MaintenanceSentinelAlarmTitle = MaintenanceSentinelAlarmTitle;
    this.includeEmptyLayout = includeEmptyLayout;
    this.recyclerView = recyclerView;
    this.sentinelAlarmDescription = sentinelAlarmDescription;
    this.statusView = statusView;
    this.topBarView = topBarView;
  }

  @NonNull
  public static ActivityCarMaintenanceSentinelAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCarMaintenanceSentinelAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the hierarchy is added to root; with false, root only supplies layout
    // params.
    return ViewDataBinding.<ActivityCarMaintenanceSentinelAlarmBinding>inflateInternal(inflater, R.layout.activity_car_maintenance_sentinel_alarm, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCarMaintenanceSentinelAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCarMaintenanceSentinelAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, leaving placement to the caller.
    return ViewDataBinding.<ActivityCarMaintenanceSentinelAlarmBinding>inflateInternal(inflater, R.layout.activity_car_maintenance_sentinel_alarm, null, false, component);
  }

  public static ActivityCarMaintenanceSentinelAlarmBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCarMaintenanceSentinelAlarmBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds only when view is the root of this layout.
    return (ActivityCarMaintenanceSentinelAlarmBinding)bind(component, view, R.layout.activity_car_maintenance_sentinel_alarm);
  }
}
