/*
 * Declares the fields and factories for the activity_car_maintenance_monitoring_record layout. The
 * views are two text views, a TopBarView, a MultipleStatusViewKt, an XRecyclerView, and an
 * included empty layout that is exposed as its own EmptyLayoutBinding. There is no view model
 * variable. Every inflate and bind overload resolves to the same layout id, and the
 * default-component overloads forward to the ones that take an explicit component.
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

public abstract class ActivityCarMaintenanceMonitoringRecordBinding extends ViewDataBinding {
  @NonNull
  public final TextView carMonitoringRecordTime;

  /**
   * A child binding rather than a view. Its own views are reached through it, and the subclass
   * forwards invalidation, pending-binding checks and the lifecycle owner to it.
   */
  @NonNull
  public final EmptyLayoutBinding includeEmptyLayout;

  @NonNull
  public final TextView monitoringRecordTitle;

  @NonNull
  public final XRecyclerView recyclerView;

  @NonNull
  public final MultipleStatusViewKt statusView;

  @NonNull
  public final TopBarView topBarView;

  /**
   * _localFieldCount counts observed fields; the subclass passes 1 so that the included binding
   * can be watched as local field 0.
   */
  public ActivityCarMaintenanceMonitoringRecordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView carMonitoringRecordTime,
      EmptyLayoutBinding includeEmptyLayout, TextView monitoringRecordTitle,
      XRecyclerView recyclerView, MultipleStatusViewKt statusView, TopBarView topBarView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.carMonitoringRecordTime = carMonitoringRecordTime;
    this.includeEmptyLayout = includeEmptyLayout;
    this.monitoringRecordTitle = monitoringRecordTitle;
    this.recyclerView = recyclerView;
    this.statusView = statusView;
    this.topBarView = topBarView;
  }

  @NonNull
  public static ActivityCarMaintenanceMonitoringRecordBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component; attachToRoot decides whether the inflated view is added to root
    // or root only supplies its layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCarMaintenanceMonitoringRecordBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Both variants that take a parent arrive here, so this and the parentless overload below are
    // the only places that name the layout resource.
    return ViewDataBinding.<ActivityCarMaintenanceMonitoringRecordBinding>inflateInternal(inflater, R.layout.activity_car_maintenance_monitoring_record, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCarMaintenanceMonitoringRecordBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCarMaintenanceMonitoringRecordBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent the root's layout params are not resolved against any container, and
    // nothing is attached.
    return ViewDataBinding.<ActivityCarMaintenanceMonitoringRecordBinding>inflateInternal(inflater, R.layout.activity_car_maintenance_monitoring_record, null, false, component);
  }

  public static ActivityCarMaintenanceMonitoringRecordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCarMaintenanceMonitoringRecordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this layout, because the layout id decides which binding type
    // the runtime builds.
    return (ActivityCarMaintenanceMonitoringRecordBinding)bind(component, view, R.layout.activity_car_maintenance_monitoring_record);
  }
}
