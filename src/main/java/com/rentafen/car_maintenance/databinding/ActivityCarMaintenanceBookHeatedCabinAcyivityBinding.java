/*
 * Base binding type for the heated-cabin booking layout. It exposes that layout's views: a
 * TimeRangePicker, seven weekday TextViews, start and end time labels, a LoadingBtnView save
 * button and holiday-skip controls. It declares three bindable variables: a
 * CustomViewClickListener, a CarMaintenanceBookHeatedCabinActivity used as a click target and a
 * CarMaintenanceBookHeatedCabinViewModel. Each setter is abstract and left to the concrete
 * binding, while each getter only returns the stored field. The static inflate and bind overloads
 * resolve to layout activity_car_maintenance_book_heated_cabin_acyivity, and the overloads without
 * a component delegate to the ones with the default component.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.view.activity.CarMaintenanceBookHeatedCabinActivity;
import com.rentafen.car_maintenance.view.custom.loading.LoadingBtnView;
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceBookHeatedCabinViewModel;
import com.rentafen.kt_framework2021.mvvm.listener.CustomViewClickListener;

import nl.joery.timerangepicker.TimeRangePicker;

public abstract class ActivityCarMaintenanceBookHeatedCabinAcyivityBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout chargingFrameLayout;

  @NonNull
  public final ImageView ivSkipHoliday;

  @NonNull
  public final ImageView ivStartTime;

  @NonNull
  public final ImageView ivThermostaticClose;

  @NonNull
  public final LinearLayout layoutSkipHoliday;

  /**
   * The time-range picker view from the layout, held as a final reference; this class does not
   * bind any value into it.
   */
  @NonNull
  public final TimeRangePicker picker;

  @NonNull
  public final TextView tvDateFriday;

  @NonNull
  public final TextView tvDateMonday;

  @NonNull
  public final TextView tvDateSaturday;

  @NonNull
  public final TextView tvDateSunday;

  @NonNull
  public final TextView tvDateThursday;

  @NonNull
  public final TextView tvDateTuesday;

  @NonNull
  public final TextView tvDateWednesday;

  @NonNull
  public final TextView tvDeleteSubscribe;

  @NonNull
  public final TextView tvEndTime;

  @NonNull
  public final TextView tvEndTimeTitle;

  /**
   * Save action view, typed as the module's LoadingBtnView rather than a plain TextView.
   */
  @NonNull
  public final LoadingBtnView tvSaveSubmit;

  @NonNull
  public final TextView tvSkipHoliday;

  @NonNull
  public final TextView tvStartTime;

  @NonNull
  public final TextView tvStartTimeTitle;

  @NonNull
  public final TextView tvTimeMsg;

  @NonNull
  public final TextView tvTitleDate;

  @NonNull
  public final TextView tvTitleTime;

  /**
   * The three bindable fields are written only through the abstract setters, so any expression in
   * the layout that reads them updates only after the implementing class has requested a rebind.
   */
  @Bindable
  public CustomViewClickListener mListener;

  /**
   * Holds an activity instance, so the binding keeps that activity referenced for as long as this
   * field is set.
   */
  @Bindable
  public CarMaintenanceBookHeatedCabinActivity mClickListener;

  @Bindable
  public CarMaintenanceBookHeatedCabinViewModel mViewModel;

  /**
   * Every view is assigned once here and never changes. Argument order must match the concrete
   * binding's call, because same-typed TextViews would be swapped silently.
   */
  public ActivityCarMaintenanceBookHeatedCabinAcyivityBinding(Object _bindingComponent,
      View _root, int _localFieldCount, FrameLayout chargingFrameLayout, ImageView ivSkipHoliday,
      ImageView ivStartTime, ImageView ivThermostaticClose, LinearLayout layoutSkipHoliday,
      TimeRangePicker picker, TextView tvDateFriday, TextView tvDateMonday, TextView tvDateSaturday,
      TextView tvDateSunday, TextView tvDateThursday, TextView tvDateTuesday,
      TextView tvDateWednesday, TextView tvDeleteSubscribe, TextView tvEndTime,
      TextView tvEndTimeTitle, LoadingBtnView tvSaveSubmit, TextView tvSkipHoliday,
      TextView tvStartTime, TextView tvStartTimeTitle, TextView tvTimeMsg, TextView tvTitleDate,
      TextView tvTitleTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chargingFrameLayout = chargingFrameLayout;
    this.ivSkipHoliday = ivSkipHoliday;
    this.ivStartTime = ivStartTime;
    this.ivThermostaticClose = ivThermostaticClose;
    this.layoutSkipHoliday = layoutSkipHoliday;
    this.picker = picker;
    this.tvDateFriday = tvDateFriday;
    this.tvDateMonday = tvDateMonday;
    this.tvDateSaturday = tvDateSaturday;
    this.tvDateSunday = tvDateSunday;
    this.tvDateThursday = tvDateThursday;
    this.tvDateTuesday = tvDateTuesday;
    this.tvDateWednesday = tvDateWednesday;
    this.tvDeleteSubscribe = tvDeleteSubscribe;
    this.tvEndTime = tvEndTime;
    this.tvEndTimeTitle = tvEndTimeTitle;
    this.tvSaveSubmit = tvSaveSubmit;
    this.tvSkipHoliday = tvSkipHoliday;
    this.tvStartTime = tvStartTime;
    this.tvStartTimeTitle = tvStartTimeTitle;
    this.tvTimeMsg = tvTimeMsg;
    this.tvTitleDate = tvTitleDate;
    this.tvTitleTime = tvTitleTime;
  }

  /**
   * Implemented by the concrete binding, which stores the value in mListener and schedules a
   * rebind.
   */
  public abstract void setListener(@Nullable CustomViewClickListener listener);

  @Nullable
  public CustomViewClickListener getListener() {
    return mListener;
  }

  /**
   * Implemented in the subclass like setListener; it is the only way mClickListener gets set.
   */
  public abstract void setClickListener(@Nullable CarMaintenanceBookHeatedCabinActivity clickListener);

  @Nullable
  public CarMaintenanceBookHeatedCabinActivity getClickListener() {
    return mClickListener;
  }

  /**
   * Implemented in the subclass; getViewModel returns null until this has been called with a
   * value.
   */
  public abstract void setViewModel(@Nullable CarMaintenanceBookHeatedCabinViewModel viewModel);

  @Nullable
  public CarMaintenanceBookHeatedCabinViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityCarMaintenanceBookHeatedCabinAcyivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default binding component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCarMaintenanceBookHeatedCabinAcyivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // The generic inflateInternal both inflates the layout and returns its binding, which must be
    // of this type for the given layout id.
    return ViewDataBinding.<ActivityCarMaintenanceBookHeatedCabinAcyivityBinding>inflateInternal(inflater, R.layout.activity_car_maintenance_book_heated_cabin_acyivity, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCarMaintenanceBookHeatedCabinAcyivityBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates to the overload below, which always inflates without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCarMaintenanceBookHeatedCabinAcyivityBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the root view's layout params from
    // the XML are not applied to any container.
    return ViewDataBinding.<ActivityCarMaintenanceBookHeatedCabinAcyivityBinding>inflateInternal(inflater, R.layout.activity_car_maintenance_book_heated_cabin_acyivity, null, false, component);
  }

  public static ActivityCarMaintenanceBookHeatedCabinAcyivityBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCarMaintenanceBookHeatedCabinAcyivityBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast is valid only for a view whose root was inflated from this same layout.
    return (ActivityCarMaintenanceBookHeatedCabinAcyivityBinding)bind(component, view, R.layout.activity_car_maintenance_book_heated_cabin_acyivity);
  }
}
