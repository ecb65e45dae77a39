/*
 * Gives typed access to the views of the activity_app_widgets_4x4_configure layout, one public
 * final field per view. It follows the same pattern as the 2x4 binding: inflate overloads build
 * the tree from the layout resource through inflateInternal, bind wraps an existing tree, and both
 * return a concrete subclass that passes each view into the constructor. Overloads without a
 * component argument substitute DataBindingUtil.getDefaultComponent and delegate. Besides plain
 * views this binding exposes a RecyclerView, a ToggleButton and an ImageButton, whose behaviour
 * must be set up by the code that holds the binding.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.rentafen.car_maintenance.R;

/**
 * Fields are declared in alphabetical order of their names, and the constructor takes them in that
 * same order.
 */
public abstract class ActivityAppWidgets4x4ConfigureBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar charge4x4Progressbar;

  @NonNull
  public final ConstraintLayout clAssociatedVehicle;

  @NonNull
  public final ConstraintLayout clWidgetCarData;

  @NonNull
  public final ConstraintLayout clWidgetColorSet;

  @NonNull
  public final ImageButton ibt4x4Setting;

  /**
   * The image, layout and text fields named Ability share suffixes 0 to 3, so code handling one
   * index can pick the matching ImageView, LinearLayout and TextView by the same number.
   */
  @NonNull
  public final ImageView iv4x4Ability0;

  @NonNull
  public final ImageView iv4x4Ability1;

  @NonNull
  public final ImageView iv4x4Ability2;

  @NonNull
  public final ImageView iv4x4Ability3;

  @NonNull
  public final ImageView iv4x4Car;

  @NonNull
  public final ImageView iv4x4Car2;

  @NonNull
  public final LinearLayout ll4x4Ability0;

  @NonNull
  public final LinearLayout ll4x4Ability1;

  @NonNull
  public final LinearLayout ll4x4Ability2;

  @NonNull
  public final LinearLayout ll4x4Ability3;

  @NonNull
  public final RelativeLayout rl4x4;

  /**
   * Only the RecyclerView reference is held; no adapter or layout manager is set here, so the
   * screen code must supply both before any items appear.
   */
  @NonNull
  public final RecyclerView rvVehicleControl;

  /**
   * Only the reference is held; no checked-change listener is attached by this class.
   */
  @NonNull
  public final ToggleButton toggleButton;

  @NonNull
  public final TextView tv4x4Ability0;

  @NonNull
  public final TextView tv4x4Ability1;

  @NonNull
  public final TextView tv4x4Ability2;

  @NonNull
  public final TextView tv4x4Ability3;

  @NonNull
  public final TextView tv4x4Address;

  @NonNull
  public final TextView tv4x4DayHistory;

  @NonNull
  public final TextView tv4x4Electricity;

  @NonNull
  public final TextView tv4x4EnergyHistory;

  @NonNull
  public final TextView tv4x4Km;

  @NonNull
  public final TextView tv4x4Lc;

  @NonNull
  public final TextView tv4x4LcHistory;

  @NonNull
  public final TextView tv4x4Name;

  /**
   * The Temp text fields run from 2 to 7 in this binding; use the names as they stand when
   * matching them to data.
   */
  @NonNull
  public final TextView tv4x4Temp2;

  @NonNull
  public final TextView tv4x4Temp3;

  @NonNull
  public final TextView tv4x4Temp4;

  @NonNull
  public final TextView tv4x4Temp5;

  @NonNull
  public final TextView tv4x4Temp6;

  @NonNull
  public final TextView tv4x4Temp7;

  @NonNull
  public final TextView tv4x4Update;

  @NonNull
  public final TextView tvAssociatedVehicle;

  @NonNull
  public final TextView tvFinish;

  @NonNull
  public final TextView tvWidgetCarData;

  @NonNull
  public final TextView tvWidgetColor;

  /**
   * Last parameter of the constructor, matching its place at the end of the alphabetical field
   * order.
   */
  @NonNull
  public final LinearLayout view4x4Control;

  /**
   * Parameter order must match the order in which a subclass casts its view array entries; several
   * neighbours share a type, such as the many TextView parameters, so a swap compiles but binds
   * the wrong view.
   */
  public ActivityAppWidgets4x4ConfigureBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar charge4x4Progressbar, ConstraintLayout clAssociatedVehicle,
      ConstraintLayout clWidgetCarData, ConstraintLayout clWidgetColorSet,
      ImageButton ibt4x4Setting, ImageView iv4x4Ability0, ImageView iv4x4Ability1,
      ImageView iv4x4Ability2, ImageView iv4x4Ability3, ImageView iv4x4Car, ImageView iv4x4Car2,
      LinearLayout ll4x4Ability0, LinearLayout ll4x4Ability1, LinearLayout ll4x4Ability2,
      LinearLayout ll4x4Ability3, RelativeLayout rl4x4, RecyclerView rvVehicleControl,
      ToggleButton toggleButton, TextView tv4x4Ability0, TextView tv4x4Ability1,
      TextView tv4x4Ability2, TextView tv4x4Ability3, TextView tv4x4Address,
      TextView tv4x4DayHistory, TextView tv4x4Electricity, TextView tv4x4EnergyHistory,
      TextView tv4x4Km, TextView tv4x4Lc, TextView tv4x4LcHistory, TextView tv4x4Name,
      TextView tv4x4Temp2, TextView tv4x4Temp3, TextView tv4x4Temp4, TextView tv4x4Temp5,
      TextView tv4x4Temp6, TextView tv4x4Temp7, TextView tv4x4Update, TextView tvAssociatedVehicle,
      TextView tvFinish, TextView tvWidgetCarData, TextView tvWidgetColor,
      LinearLayout view4x4Control) {
    // Passes the component, root and observed local field count to the superclass before the view
    // fields are assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.charge4x4Progressbar = charge4x4Progressbar;
    this.clAssociatedVehicle = clAssociatedVehicle;
    this.clWidgetCarData = clWidgetCarData;
    this.clWidgetColorSet = clWidgetColorSet;
    this.ibt4x4Setting = ibt4x4Setting;
    this.iv4x4Ability0 = iv4x4Ability0;
    this.iv4x4Ability1 = iv4x4Ability1;
    this.iv4x4Ability2 = iv4x4Ability2;
    this.iv4x4Ability3 = iv4x4Ability3;
    this.iv4x4Car = iv4x4Car;
    this.iv4x4Car2 = iv4x4Car2;
    this.ll4x4Ability0 = ll4x4Ability0;
    this.ll4x4Ability1 = ll4x4Ability1;
    this.ll4x4Ability2 = ll4x4Ability2;
    this.ll4x4Ability3 = ll4x4Ability3;
    this.rl4x4 = rl4x4;
    this.rvVehicleControl = rvVehicleControl;
    this.toggleButton = toggleButton;
    this.tv4x4Ability0 = tv4x4Ability0;
    this.tv4x4Ability1 = tv4x4Ability1;
    this.tv4x4Ability2 = tv4x4Ability2;
    this.tv4x4Ability3 = tv4x4Ability3;
    this.tv4x4Address = tv4x4Address;
    this.tv4x4DayHistory = tv4x4DayHistory;
    this.tv4x4Electricity = tv4x4Electricity;
    this.tv4x4EnergyHistory = tv4x4EnergyHistory;
    this.tv4x4Km = tv4x4Km;
    this.tv4x4Lc = tv4x4Lc;
    this.tv4x4LcHistory = tv4x4LcHistory;
    this.tv4x4Name = tv4x4Name;
    this.tv4x4Temp2 = tv4x4Temp2;
    this.tv4x4Temp3 = tv4x4Temp3;
    this.tv4x4Temp4 = tv4x4Temp4;
    this.tv4x4Temp5 = tv4x4Temp5;
    this.tv4x4Temp6 = tv4x4Temp6;
    this.tv4x4Temp7 = tv4x4Temp7;
    this.tv4x4Update = tv4x4Update;
    this.tvAssociatedVehicle = tvAssociatedVehicle;
    this.tvFinish = tvFinish;
    this.tvWidgetCarData = tvWidgetCarData;
    this.tvWidgetColor = tvWidgetColor;
    this.view4x4Control = view4x4Control;
  }

  /**
   * Uses the default component; root supplies layout parameters and, when attachToRoot is true,
   * receives the inflated tree as a child.
   */
  @NonNull
  public static ActivityAppWidgets4x4ConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAppWidgets4x4ConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The fixed layout id ties this binding type to activity_app_widgets_4x4_configure alone.
    return ViewDataBinding.<ActivityAppWidgets4x4ConfigureBinding>inflateInternal(inflater, R.layout.activity_app_widgets_4x4_configure, root, attachToRoot, component);
  }

  /**
   * Builds a standalone view tree without a parent, using the default component.
   */
  @NonNull
  public static ActivityAppWidgets4x4ConfigureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAppWidgets4x4ConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null root with attachToRoot false leaves the layout's root parameters unresolved against any
    // container.
    return ViewDataBinding.<ActivityAppWidgets4x4ConfigureBinding>inflateInternal(inflater, R.layout.activity_app_widgets_4x4_configure, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout, using the default component.
   */
  public static ActivityAppWidgets4x4ConfigureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAppWidgets4x4ConfigureBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The superclass bind returns the general ViewDataBinding type, so the cast narrows it to this
    // layout's binding.
    return (ActivityAppWidgets4x4ConfigureBinding)bind(component, view, R.layout.activity_app_widgets_4x4_configure);
  }
}
