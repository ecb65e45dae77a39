/*
 * Exposes typed references to the RecyclerView and MultipleStatusViewKt of the
 * activity_car_maintenance_sentine_model layout. The binding is created either by inflating that
 * layout or by attaching to an existing view. Every inflate overload ends in
 * ViewDataBinding.inflateInternal with the same layout id, and both bind overloads end in
 * ViewDataBinding.bind, so the concrete subclass returned is picked by the data binding machinery
 * rather than here. Overloads without a component argument take
 * DataBindingUtil.getDefaultComponent().
 */
package com.rentafen.car_maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrifen.commonui.base.mvvm.view.MultipleStatusViewKt;
import com.rentafen.car_maintenance.R;

public abstract class ActivityCarMaintenanceSentineModelBinding extends ViewDataBinding {
  /**
   * Fixed at construction and never reassigned; the subclass supplies it from the slot array that
   * mapBindings fills from the root view.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MultipleStatusViewKt statusView;

  /**
   * _localFieldCount tells the base class how many observable fields it must track; this layout's
   * subclass passes 0.
   */
  public ActivityCarMaintenanceSentineModelBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView recyclerView, MultipleStatusViewKt statusView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerView = recyclerView;
    this.statusView = statusView;
  }

  @NonNull
  public static ActivityCarMaintenanceSentineModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCarMaintenanceSentineModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated hierarchy is added to root; with false, root only
    // supplies layout params.
    return ViewDataBinding.<ActivityCarMaintenanceSentineModelBinding>inflateInternal(inflater, R.layout.activity_car_maintenance_sentine_model, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCarMaintenanceSentineModelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCarMaintenanceSentineModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and never attaches, so the caller must add the returned root to a
    // hierarchy itself.
    return ViewDataBinding.<ActivityCarMaintenanceSentineModelBinding>inflateInternal(inflater, R.layout.activity_car_maintenance_sentine_model, null, false, component);
  }

  public static ActivityCarMaintenanceSentineModelBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCarMaintenanceSentineModelBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when view is the root of this layout, since the binding is resolved from
    // the layout id.
    return (ActivityCarMaintenanceSentineModelBinding)bind(component, view, R.layout.activity_car_maintenance_sentine_model);
  }
}
