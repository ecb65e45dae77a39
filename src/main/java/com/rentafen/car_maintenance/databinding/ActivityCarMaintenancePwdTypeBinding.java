/*
 * Typed handle for the activity_car_maintenance_pwd_type layout, holding seven views that carry
 * ids plus one viewmodel variable. The inflate and bind overloads pass this layout id to
 * ViewDataBinding.inflateInternal or bind, which builds the subclass that fills the fields. A
 * caller hands over the viewmodel through setViewmodel, whose implementation stores it in
 * mViewmodel and schedules a rebind. getViewmodel returns whatever was last stored.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceMoreServicePasswordCheckViewModel;

public abstract class ActivityCarMaintenancePwdTypeBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llSsPwdItem5;

  @NonNull
  public final LinearLayout llSsPwdItem7;

  @NonNull
  public final TextView tvSsPwdItem1;

  @NonNull
  public final TextView tvSsPwdItem2;

  @NonNull
  public final TextView tvSsPwdItem3;

  @NonNull
  public final TextView tvSsPwdItem4;

  @NonNull
  public final TextView tvSsPwdItem6;

  @Bindable
  public CarMaintenanceMoreServicePasswordCheckViewModel mViewmodel;

  /**
   * _localFieldCount reserves observer slots in the base class. The shown subclass passes 1, for
   * the LiveData it watches.
   */
  public ActivityCarMaintenancePwdTypeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout llSsPwdItem5, LinearLayout llSsPwdItem7,
      TextView tvSsPwdItem1, TextView tvSsPwdItem2, TextView tvSsPwdItem3, TextView tvSsPwdItem4,
      TextView tvSsPwdItem6) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llSsPwdItem5 = llSsPwdItem5;
    this.llSsPwdItem7 = llSsPwdItem7;
    this.tvSsPwdItem1 = tvSsPwdItem1;
    this.tvSsPwdItem2 = tvSsPwdItem2;
    this.tvSsPwdItem3 = tvSsPwdItem3;
    this.tvSsPwdItem4 = tvSsPwdItem4;
    this.tvSsPwdItem6 = tvSsPwdItem6;
  }

  /**
   * Implementations must store vm in mViewmodel and request a rebind, because a binding pass reads
   * only that field.
   */
  public abstract void setViewmodel(@Nullable CarMaintenanceMoreServicePasswordCheckViewModel vm);

  @Nullable
  public CarMaintenanceMoreServicePasswordCheckViewModel getViewmodel() {
    // Returns null before any viewmodel is set and after setViewmodel(null).
    return mViewmodel;
  }

  @NonNull
  public static ActivityCarMaintenancePwdTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, which is null unless one was set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCarMaintenancePwdTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the tree stays detached.
    return ViewDataBinding.<ActivityCarMaintenancePwdTypeBinding>inflateInternal(inflater, R.layout.activity_car_maintenance_pwd_type, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCarMaintenancePwdTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no parent layout parameters apply to the root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCarMaintenancePwdTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCarMaintenancePwdTypeBinding>inflateInternal(inflater, R.layout.activity_car_maintenance_pwd_type, null, false, component);
  }

  public static ActivityCarMaintenancePwdTypeBinding bind(@NonNull View view) {
    // The view must be the root of this layout, otherwise the cast in the overload below fails.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCarMaintenancePwdTypeBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind picks the binding class by the layout id, and the cast narrows the
    // result to this type.
    return (ActivityCarMaintenancePwdTypeBinding)bind(component, view, R.layout.activity_car_maintenance_pwd_type);
  }
}
