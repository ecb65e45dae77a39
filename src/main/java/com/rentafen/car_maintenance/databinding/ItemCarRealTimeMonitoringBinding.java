/*
 * Holds the image and text views of item_car_real_time_monitoring plus a location string meant for
 * the text. Its static factories inflate that layout or attach to an existing view. Overloads
 * without a component argument forward the default binding component to deprecated overloads,
 * which hand the layout id to ViewDataBinding's inflateInternal or bind. The location setter is
 * abstract; a subclass stores the string and refreshes the text.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rentafen.car_maintenance.R;

public abstract class ItemCarRealTimeMonitoringBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgChangeVideoSize;

  @NonNull
  public final TextView itemCarRealTimeMonitoringName;

  /**
   * Holds the string last given to setMonitoringLocation, which getMonitoringLocation returns; it
   * is null until set.
   */
  @Bindable
  public String mMonitoringLocation;

  public ItemCarRealTimeMonitoringBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imgChangeVideoSize, TextView itemCarRealTimeMonitoringName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgChangeVideoSize = imgChangeVideoSize;
    this.itemCarRealTimeMonitoringName = itemCarRealTimeMonitoringName;
  }

  /**
   * A null location is allowed and is passed on to the text view unchanged.
   */
  public abstract void setMonitoringLocation(@Nullable String monitoringLocation);

  @Nullable
  public String getMonitoringLocation() {
    return mMonitoringLocation;
  }

  @NonNull
  public static ItemCarRealTimeMonitoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; a null root inflates the view without a parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCarRealTimeMonitoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCarRealTimeMonitoringBinding>inflateInternal(inflater, R.layout.item_car_real_time_monitoring, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCarRealTimeMonitoringBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCarRealTimeMonitoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates the view detached, with no parent and not attached to anything.
    return ViewDataBinding.<ItemCarRealTimeMonitoringBinding>inflateInternal(inflater, R.layout.item_car_real_time_monitoring, null, false, component);
  }

  public static ItemCarRealTimeMonitoringBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated instead of creating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCarRealTimeMonitoringBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemCarRealTimeMonitoringBinding)bind(component, view, R.layout.item_car_real_time_monitoring);
  }
}
