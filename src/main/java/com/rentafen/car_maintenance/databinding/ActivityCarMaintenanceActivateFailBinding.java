/*
 * Binding type for the activate_fail layout, with no bindable variables. It holds final references
 * to the scan button, title, top bar, hint text and bottom error text. Every static factory ends
 * in the base ViewDataBinding inflateInternal or bind with this layout's id. The overloads without
 * a component pass DataBindingUtil.getDefaultComponent().
 */
package com.rentafen.car_maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.rentafen.car_maintenance.R;

public abstract class ActivityCarMaintenanceActivateFailBinding extends ViewDataBinding {
  @NonNull
  public final Button btnScan;

  @NonNull
  public final MediumBoldTextView title;

  @NonNull
  public final TopBarView topBarView;

  @NonNull
  public final TextView tvErrorBottom;

  @NonNull
  public final TextView tvHint;

  /**
   * The subclass finds the views and passes them in this order: button, title, top bar, bottom
   * error text, hint. The two TextView arguments share a type, so swapping them would still
   * compile but wire the wrong views.
   */
  public ActivityCarMaintenanceActivateFailBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnScan, MediumBoldTextView title, TopBarView topBarView,
      TextView tvErrorBottom, TextView tvHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnScan = btnScan;
    this.title = title;
    this.topBarView = topBarView;
    this.tvErrorBottom = tvErrorBottom;
    this.tvHint = tvHint;
  }

  @NonNull
  public static ActivityCarMaintenanceActivateFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCarMaintenanceActivateFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and returns its binding. root and attachToRoot behave as they do in
    // LayoutInflater.inflate.
    return ViewDataBinding.<ActivityCarMaintenanceActivateFailBinding>inflateInternal(inflater, R.layout.activity_car_maintenance_activate_fail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCarMaintenanceActivateFailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCarMaintenanceActivateFailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with attachToRoot false returns a view with no parent.
    return ViewDataBinding.<ActivityCarMaintenanceActivateFailBinding>inflateInternal(inflater, R.layout.activity_car_maintenance_activate_fail, null, false, component);
  }

  public static ActivityCarMaintenanceActivateFailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCarMaintenanceActivateFailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view is the root of the activate_fail layout.
    return (ActivityCarMaintenanceActivateFailBinding)bind(component, view, R.layout.activity_car_maintenance_activate_fail);
  }
}
