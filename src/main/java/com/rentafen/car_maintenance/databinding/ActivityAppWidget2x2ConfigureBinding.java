/*
 * Holds direct references to the views of the activity_app_widget_2x2_configure layout and
 * provides static factories that either inflate that layout or attach to a view already inflated
 * from it. Each inflate overload ends in ViewDataBinding.inflateInternal with the layout id, and
 * each bind overload ends in ViewDataBinding.bind with the same id. Overloads without a component
 * argument fill in DataBindingUtil.getDefaultComponent(). The class is abstract, so its view
 * fields are set only through the constructor, which a subclass calls with views it has already
 * looked up.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rentafen.car_maintenance.R;

public abstract class ActivityAppWidget2x2ConfigureBinding extends ViewDataBinding {

  /**
   * Every view field is final and declared non-null, so a subclass must supply a real view for
   * each constructor argument, and each reference stays fixed for the binding's lifetime.
   */
  @NonNull
  public final ImageView appwidgetSet;

  @NonNull
  public final ConstraintLayout cl2x2Data;

  @NonNull
  public final ConstraintLayout clAssociatedVehicle;

  @NonNull
  public final ConstraintLayout clWidgetColorSet;

  @NonNull
  public final ImageView ivCar;

  @NonNull
  public final ImageView ivLockStatus;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View layoutAsh;

  @NonNull
  public final TextView tvAssociatedVehicle;

  @NonNull
  public final TextView tvCarName;

  @NonNull
  public final TextView tvChargeProgress;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvKm;

  @NonNull
  public final TextView tvOtherSet;

  @NonNull
  public final TextView tvWidget;

  @NonNull
  public final TextView tvWidgetColor;

  @NonNull
  public final TextView tvWidgetTime;

  @NonNull
  public final ProgressBar widgetProgressbar;

  /**
   * Views arrive by position, so swapping two arguments of the same type, such as two TextViews,
   * would still compile but attach each field to the wrong view. _localFieldCount goes straight to
   * ViewDataBinding, which uses it to size its tracking of observable fields.
   */
  public ActivityAppWidget2x2ConfigureBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView appwidgetSet, ConstraintLayout cl2x2Data,
      ConstraintLayout clAssociatedVehicle, ConstraintLayout clWidgetColorSet, ImageView ivCar,
      ImageView ivLockStatus, View layoutAsh, TextView tvAssociatedVehicle, TextView tvCarName,
      TextView tvChargeProgress, TextView tvDistance, TextView tvFinish, TextView tvKm,
      TextView tvOtherSet, TextView tvWidget, TextView tvWidgetColor, TextView tvWidgetTime,
      ProgressBar widgetProgressbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appwidgetSet = appwidgetSet;
    this.cl2x2Data = cl2x2Data;
    this.clAssociatedVehicle = clAssociatedVehicle;
    this.clWidgetColorSet = clWidgetColorSet;
    this.ivCar = ivCar;
    this.ivLockStatus = ivLockStatus;
    this.layoutAsh = layoutAsh;
    this.tvAssociatedVehicle = tvAssociatedVehicle;
    this.tvCarName = tvCarName;
    this.tvChargeProgress = tvChargeProgress;
    this.tvDistance = tvDistance;
    this.tvFinish = tvFinish;
    this.tvKm = tvKm;
    this.tvOtherSet = tvOtherSet;
    this.tvWidget = tvWidget;
    this.tvWidgetColor = tvWidgetColor;
    this.tvWidgetTime = tvWidgetTime;
    this.widgetProgressbar = widgetProgressbar;
  }

  @NonNull
  public static ActivityAppWidget2x2ConfigureBinding inflate(@NonNull LayoutInflater inflater) {
    // Fills in the default component and falls through to the overload that inflates with no
    // parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAppWidget2x2ConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is non-null it supplies layout parameters, and attachToRoot decides whether the
    // new view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAppWidget2x2ConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout resource by id and returns the binding the base class builds for it; the
    // type argument only fixes the return type.
    return ViewDataBinding.<ActivityAppWidget2x2ConfigureBinding>inflateInternal(inflater, R.layout.activity_app_widget_2x2_configure, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityAppWidget2x2ConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAppWidget2x2ConfigureBinding>inflateInternal(inflater, R.layout.activity_app_widget_2x2_configure, null, false, component);
  }

  /**
   * Use this for a view that was already inflated from this layout.
   */
  public static ActivityAppWidget2x2ConfigureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAppWidget2x2ConfigureBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the base class which layout's binding to produce, and the result is cast
    // back to this type.
    return (ActivityAppWidget2x2ConfigureBinding)bind(component, view, R.layout.activity_app_widget_2x2_configure);
  }
}
