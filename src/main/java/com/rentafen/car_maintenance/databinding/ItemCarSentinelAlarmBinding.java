/*
 * Gives typed access to the twelve views of the item_car_sentinel_alarm layout and to one bindable
 * CarSentinelAlarmItem, and supplies the static ways to obtain such a binding. Each inflate
 * overload without a component passes DataBindingUtil's default component to a deprecated
 * overload, which calls ViewDataBinding.inflateInternal with R.layout.item_car_sentinel_alarm.
 * bind follows the same path for a view that is already inflated. The constructor only stores the
 * views it is handed, and setItemChild is abstract, so a subclass both maps layout views to these
 * fields and decides how a new item is pushed onto them.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.data.ui.CarSentinelAlarmItem;
import com.rentafen.car_maintenance.view.wiget.sentryvideo.ShowSentryPlayerView;

public abstract class ItemCarSentinelAlarmBinding extends ViewDataBinding {
  @NonNull
  public final ImageView alarmCloud;

  @NonNull
  public final TextView alarmVideoDuration;

  @NonNull
  public final TextView carLocation;

  @NonNull
  public final RelativeLayout layoutAlarmVideo;

  @NonNull
  public final LinearLayout layoutSentinelAlarm;

  @NonNull
  public final LinearLayout linearLayoutSentinelAlarm;

  @NonNull
  public final TextView maintenanceSentinelAlarmTitle;

  @NonNull
  public final TextView sentinelAlarmDescription;

  @NonNull
  public final TextView sentinelAlarmTitle;

  @NonNull
  public final ShowSentryPlayerView spvMonitoringRecord;

  @NonNull
  public final TextView vehicleAnomalyInformation;

  @NonNull
  public final ImageView videoUpdateState;

  /**
   * Item last passed to setItemChild. getItemChild returns it, and it stays null until a
   * subclass's setter stores one.
   */
  @Bindable
  public CarSentinelAlarmItem mItemChild;

  /**
   * The twelve view arguments are stored in the same-named fields exactly as passed.
   * _localFieldCount goes to ViewDataBinding as the number of observable fields the binding
   * tracks.
   */
  public ItemCarSentinelAlarmBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView alarmCloud, TextView alarmVideoDuration, TextView carLocation,
      RelativeLayout layoutAlarmVideo, LinearLayout layoutSentinelAlarm,
      LinearLayout linearLayoutSentinelAlarm, TextView maintenanceSentinelAlarmTitle,
      TextView sentinelAlarmDescription, TextView sentinelAlarmTitle,
      ShowSentryPlayerView spvMonitoringRecord, TextView vehicleAnomalyInformation,
      ImageView videoUpdateState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.alarmCloud = alarmCloud;
    this.alarmVideoDuration = alarmVideoDuration;
    this.carLocation = carLocation;
    this.layoutAlarmVideo = layoutAlarmVideo;
    this.layoutSentinelAlarm = layoutSentinelAlarm;
    this.linearLayoutSentinelAlarm = linearLayoutSentinelAlarm;
    this.maintenanceSentinelAlarmTitle = maintenanceSentinelAlarmTitle;
    this.sentinelAlarmDescription = sentinelAlarmDescription;
    this.sentinelAlarmTitle = sentinelAlarmTitle;
    this.spvMonitoringRecord = spvMonitoringRecord;
    this.vehicleAnomalyInformation = vehicleAnomalyInformation;
    this.videoUpdateState = videoUpdateState;
  }

  /**
   * Subclasses decide how a new item reaches the views. The annotation allows null.
   */
  public abstract void setItemChild(@Nullable CarSentinelAlarmItem itemChild);

  @Nullable
  public CarSentinelAlarmItem getItemChild() {
    return mItemChild;
  }

  @NonNull
  public static ItemCarSentinelAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component. root may be null, and attachToRoot decides whether
    // the inflated view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCarSentinelAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCarSentinelAlarmBinding>inflateInternal(inflater, R.layout.item_car_sentinel_alarm, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCarSentinelAlarmBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root
    // view to a hierarchy itself.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCarSentinelAlarmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCarSentinelAlarmBinding>inflateInternal(inflater, R.layout.item_car_sentinel_alarm, null, false, component);
  }

  public static ItemCarSentinelAlarmBinding bind(@NonNull View view) {
    // Attaches a binding to a view already inflated from item_car_sentinel_alarm. The cast in the
    // two-argument overload assumes that layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCarSentinelAlarmBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemCarSentinelAlarmBinding)bind(component, view, R.layout.item_car_sentinel_alarm);
  }
}
