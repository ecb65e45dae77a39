/*
 * Holds references to the six views of the item_car_park_record_child layout, which are a
 * container, two images and three texts, plus the CarMonitoringRecordItemChild assigned to them.
 * Its static factories inflate that layout or attach to an existing view. Overloads without a
 * component argument pass the default binding component to their deprecated counterparts, which
 * give the layout id to ViewDataBinding's inflateInternal or bind. The item setter is abstract and
 * left to a subclass.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.data.ui.CarMonitoringRecordItemChild;

public abstract class ItemCarParkRecordChildBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivMonitoringRecord;

  @NonNull
  public final RelativeLayout layoutRecordChild;

  @NonNull
  public final ImageView monitoringCloud;

  @NonNull
  public final TextView monitoringRecordAddress;

  @NonNull
  public final TextView monitoringRecordTime;

  @NonNull
  public final TextView videoDuration;

  /**
   * Holds the item last stored by setItemChild, which getItemChild returns; it is null until set.
   */
  @Bindable
  public CarMonitoringRecordItemChild mItemChild;

  /**
   * Receives views the subclass has already resolved from the layout, and passes _localFieldCount
   * straight to ViewDataBinding.
   */
  public ItemCarParkRecordChildBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivMonitoringRecord, RelativeLayout layoutRecordChild,
      ImageView monitoringCloud, TextView monitoringRecordAddress, TextView monitoringRecordTime,
      TextView videoDuration) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivMonitoringRecord = ivMonitoringRecord;
    this.layoutRecordChild = layoutRecordChild;
    this.monitoringCloud = monitoringCloud;
    this.monitoringRecordAddress = monitoringRecordAddress;
    this.monitoringRecordTime = monitoringRecordTime;
    this.videoDuration = videoDuration;
  }

  public abstract void setItemChild(@Nullable CarMonitoringRecordItemChild itemChild);

  @Nullable
  public CarMonitoringRecordItemChild getItemChild() {
    return mItemChild;
  }

  @NonNull
  public static ItemCarParkRecordChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; a null root inflates the view without a parent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCarParkRecordChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Per LayoutInflater, a non-null root with attachToRoot false still supplies layout parameters
    // without adding the view to root.
    return ViewDataBinding.<ItemCarParkRecordChildBinding>inflateInternal(inflater, R.layout.item_car_park_record_child, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCarParkRecordChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCarParkRecordChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the view is detached and gets no layout parameters from a
    // parent.
    return ViewDataBinding.<ItemCarParkRecordChildBinding>inflateInternal(inflater, R.layout.item_car_park_record_child, null, false, component);
  }

  public static ItemCarParkRecordChildBinding bind(@NonNull View view) {
    // Wraps a view that was already inflated instead of creating one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCarParkRecordChildBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemCarParkRecordChildBinding)bind(component, view, R.layout.item_car_park_record_child);
  }
}
