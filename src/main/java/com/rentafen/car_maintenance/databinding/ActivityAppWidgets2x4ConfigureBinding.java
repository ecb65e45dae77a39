/*
 * Gives typed access to the views of the activity_app_widgets_2x4_configure layout through one
 * public final field per view. The static inflate overloads build the view tree from that layout
 * resource through inflateInternal, while bind wraps a tree that already exists. Both return an
 * instance of a concrete subclass, which supplies the view references to the constructor.
 * Overloads without a component argument fill in DataBindingUtil.getDefaultComponent and delegate,
 * so every path ends in inflateInternal or the superclass bind with the same layout id.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rentafen.car_maintenance.R;

public abstract class ActivityAppWidgets2x4ConfigureBinding extends ViewDataBinding {
  @NonNull
  public final ImageView appwidgetSet;

  @NonNull
  public final ProgressBar chargeProgressbar;

  @NonNull
  public final ConstraintLayout clAssociatedVehicle;

  @NonNull
  public final ConstraintLayout clWidgetColorSet;

  @NonNull
  public final ImageView ivCar;

  @NonNull
  public final LinearLayout llDrivingData;

  @NonNull
  public final LinearLayout llWidgetSet;

  @NonNull
  public final RelativeLayout rl2x4Data;

  @NonNull
  public final TextView tvAssociatedVehicle;

  @NonNull
  public final TextView tvCarHint;

  @NonNull
  public final TextView tvCarName;

  @NonNull
  public final TextView tvChargeProgress;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvDrivingDay;

  @NonNull
  public final TextView tvDrivingDistance;

  @NonNull
  public final TextView tvDrivingKilometer;

  @NonNull
  public final TextView tvDrivingKm;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvKilometer;

  @NonNull
  public final TextView tvKm;

  @NonNull
  public final TextView tvRefreshTime;

  @NonNull
  public final TextView tvWidgetColor;

  /**
   * Takes the binding component, root view and observed local field count for the superclass, then
   * the views in field order; a subclass that casts entries from a view array must keep this
   * order, because swapping two TextView arguments still compiles but wires the wrong views.
   */
  public ActivityAppWidgets2x4ConfigureBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView appwidgetSet, ProgressBar chargeProgressbar,
      ConstraintLayout clAssociatedVehicle, ConstraintLayout clWidgetColorSet, ImageView ivCar,
      LinearLayout llDrivingData, LinearLayout llWidgetSet, RelativeLayout rl2x4Data,
      TextView tvAssociatedVehicle, TextView tvCarHint, TextView tvCarName,
      TextView tvChargeProgress, TextView tvDay, TextView tvDistance, TextView tvDrivingDay,
      TextView tvDrivingDistance, TextView tvDrivingKilometer, TextView tvDrivingKm,
      TextView tvFinish, TextView tvKilometer, TextView tvKm, TextView tvRefreshTime,
      TextView tvWidgetColor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appwidgetSet = appwidgetSet;
    this.chargeProgressbar = chargeProgressbar;
    this.clAssociatedVehicle = clAssociatedVehicle;
    this.clWidgetColorSet = clWidgetColorSet;
    this.ivCar = ivCar;
    this.llDrivingData = llDrivingData;
    this.llWidgetSet = llWidgetSet;
    this.rl2x4Data = rl2x4Data;
    this.tvAssociatedVehicle = tvAssociatedVehicle;
    this.tvCarHint = tvCarHint;
    this.tvCarName = tvCarName;
    this.tvChargeProgress = tvChargeProgress;
    this.tvDay = tvDay;
    this.tvDistance = tvDistance;
    this.tvDrivingDay = tvDrivingDay;
    this.tvDrivingDistance = tvDrivingDistance;
    this.tvDrivingKilometer = tvDrivingKilometer;
    this.tvDrivingKm = tvDrivingKm;
    this.tvFinish = tvFinish;
    this.tvKilometer = tvKilometer;
    this.tvKm = tvKm;
    this.tvRefreshTime = tvRefreshTime;
    this.tvWidgetColor = tvWidgetColor;
  }

  /**
   * Uses the default component; root supplies layout parameters and, when attachToRoot is true,
   * also receives the inflated tree as a child.
   */
  @NonNull
  public static ActivityAppWidgets2x4ConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAppWidgets2x4ConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout resource id is fixed here, so this binding type can only describe
    // activity_app_widgets_2x4_configure.
    return ViewDataBinding.<ActivityAppWidgets2x4ConfigureBinding>inflateInternal(inflater, R.layout.activity_app_widgets_2x4_configure, root, attachToRoot, component);
  }

  /**
   * Builds a standalone view tree that is neither given a parent nor attached to one.
   */
  @NonNull
  public static ActivityAppWidgets2x4ConfigureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAppWidgets2x4ConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root with attachToRoot false means the layout's root parameters are not resolved
    // against any container.
    return ViewDataBinding.<ActivityAppWidgets2x4ConfigureBinding>inflateInternal(inflater, R.layout.activity_app_widgets_2x4_configure, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static ActivityAppWidgets2x4ConfigureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAppWidgets2x4ConfigureBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The superclass bind returns the general ViewDataBinding type, so the cast narrows it to this
    // layout's binding.
    return (ActivityAppWidgets2x4ConfigureBinding)bind(component, view, R.layout.activity_app_widgets_2x4_configure);
  }
}
