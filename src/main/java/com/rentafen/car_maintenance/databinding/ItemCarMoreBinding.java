package com.rentafen.car_maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rentafen.car_maintenance.R;

/**
 * Binding for item_car_more: one group of the car assistant's more-functions list, its name and the container
 * of its rows (item_car_more_child).
 */
public abstract class ItemCarMoreBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout itemCarMoreContent;

  @NonNull
  public final TextView itemCarMoreName;

  public ItemCarMoreBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout itemCarMoreContent, TextView itemCarMoreName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemCarMoreContent = itemCarMoreContent;
    this.itemCarMoreName = itemCarMoreName;
  }

  @NonNull
  public static ItemCarMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCarMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCarMoreBinding>inflateInternal(inflater, R.layout.item_car_more, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCarMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCarMoreBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ItemCarMoreBinding>inflateInternal(inflater, R.layout.item_car_more, null, false, component);
  }

  public static ItemCarMoreBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCarMoreBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemCarMoreBinding)bind(component, view, R.layout.item_car_more);
  }
}
