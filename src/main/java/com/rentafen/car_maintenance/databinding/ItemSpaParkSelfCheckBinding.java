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
 * Binding for item_spa_park_self_check: one row of the SPA parking self-check list; no view is read by code.
 */
public abstract class ItemSpaParkSelfCheckBinding extends ViewDataBinding {
  public ItemSpaParkSelfCheckBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ItemSpaParkSelfCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSpaParkSelfCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemSpaParkSelfCheckBinding>inflateInternal(inflater, R.layout.item_spa_park_self_check, root, attachToRoot, component);
  }

  @NonNull
  public static ItemSpaParkSelfCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemSpaParkSelfCheckBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemSpaParkSelfCheckBinding>inflateInternal(inflater, R.layout.item_spa_park_self_check, null, false, component);
  }

  public static ItemSpaParkSelfCheckBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemSpaParkSelfCheckBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemSpaParkSelfCheckBinding)bind(component, view, R.layout.item_spa_park_self_check);
  }
}
