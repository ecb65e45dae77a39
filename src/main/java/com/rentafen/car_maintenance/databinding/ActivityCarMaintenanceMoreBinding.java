/*
 * Gives typed access to the six views of the activity_car_maintenance_more layout and offers the
 * static ways to create this binding. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with this layout id, and bind ends in ViewDataBinding.bind. In
 * both cases the concrete subclass for the layout fills the final view fields once, through the
 * constructor. The class declares no @Bindable fields, so callers reach views only and set no
 * data.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.katafoundation.view.topbar.CollapsibleTitleToolbar;
import com.lanrifen.commonui.base.mvvm.view.MultipleStatusViewKt;
import com.rentafen.car_maintenance.R;
import com.google.android.material.appbar.AppBarLayout;

public abstract class ActivityCarMaintenanceMoreBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CoordinatorLayout body;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MultipleStatusViewKt statusView;

  @NonNull
  public final CollapsibleTitleToolbar topBarView;

  @NonNull
  public final TextView tvUnbundling;

  /**
   * Takes views the subclass has already located. _localFieldCount is handed to the base class as
   * the number of observable slots, and the shown subclass passes zero.
   */
  public ActivityCarMaintenanceMoreBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appbar, CoordinatorLayout body, RecyclerView recyclerView,
      MultipleStatusViewKt statusView, CollapsibleTitleToolbar topBarView, TextView tvUnbundling) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.body = body;
    this.recyclerView = recyclerView;
    this.statusView = statusView;
    this.topBarView = topBarView;
    this.tvUnbundling = tvUnbundling;
  }

  @NonNull
  public static ActivityCarMaintenanceMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set through DataBindingUtil, which is null when none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCarMaintenanceMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root. With false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityCarMaintenanceMoreBinding>inflateInternal(inflater, R.layout.activity_car_maintenance_more, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCarMaintenanceMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCarMaintenanceMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the tree stays detached and the caller must add getRoot() to a parent
    // itself.
    return ViewDataBinding.<ActivityCarMaintenanceMoreBinding>inflateInternal(inflater, R.layout.activity_car_maintenance_more, null, false, component);
  }

  public static ActivityCarMaintenanceMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCarMaintenanceMoreBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of this same layout, because ViewDataBinding.bind
    // picks the binding class by the layout id.
    return (ActivityCarMaintenanceMoreBinding)bind(component, view, R.layout.activity_car_maintenance_more);
  }
}
