/*
 * Holds direct references to the views of the activity_app_widget_2x4_configure layout and
 * provides static factories that either inflate that layout or attach to a view already inflated
 * from it. Every inflate overload ends in ViewDataBinding.inflateInternal, and every bind overload
 * ends in ViewDataBinding.bind, both with this layout id. Overloads without a component argument
 * fill in DataBindingUtil.getDefaultComponent(). The class is abstract, so its 27 view fields are
 * set only through the constructor, which a subclass calls with views it has already looked up.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.rentafen.car_maintenance.R;

public abstract class ActivityAppWidget2x4ConfigureBinding extends ViewDataBinding {

  /**
   * Every view field is final and declared non-null, so each reference is fixed once the
   * constructor has run, and a subclass must pass a real view for it.
   */
  @NonNull
  public final ImageView appwidgetSet;

  @NonNull
  public final ProgressBar chargeProgressbar;

  @NonNull
  public final ConstraintLayout clAssociatedVehicle;

  @NonNull
  public final ConstraintLayout clWidgetColorSet;

  /**
   * The four ability icons match the four llAbility containers by number. In the subclass each
   * icon's slot directly follows its container's slot, for example llAbility1 in 15 and ivAbility1
   * in 16.
   */
  @NonNull
  public final ImageView ivAbility1;

  @NonNull
  public final ImageView ivAbility2;

  @NonNull
  public final ImageView ivAbility3;

  @NonNull
  public final ImageView ivAbility4;

  @NonNull
  public final ImageView ivCar;

  @NonNull
  public final LinearLayout ll2x4Data;

  @NonNull
  public final LinearLayout llAbility;

  @NonNull
  public final LinearLayout llAbility1;

  @NonNull
  public final LinearLayout llAbility2;

  @NonNull
  public final LinearLayout llAbility3;

  @NonNull
  public final LinearLayout llAbility4;

  @NonNull
  public final LinearLayout llWidgetSet;

  /**
   * Only the RecyclerView reference is held here; this class sets no adapter and no layout
   * manager.
   */
  @NonNull
  public final RecyclerView rvVehicleControl;

  @NonNull
  public final TextView tvAssociatedVehicle;

  @NonNull
  public final TextView tvCarAddress;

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
  public final TextView tvRefreshTime;

  @NonNull
  public final TextView tvWidget;

  @NonNull
  public final TextView tvWidgetColor;

  /**
   * Views arrive by position, so the argument order must match the subclass's casts exactly.
   * Swapping two arguments of the same type, such as two LinearLayouts, would compile but attach
   * each field to the wrong view. _localFieldCount goes straight to ViewDataBinding, which uses it
   * to size its tracking of observable fields.
   */
  public ActivityAppWidget2x4ConfigureBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView appwidgetSet, ProgressBar chargeProgressbar,
      ConstraintLayout clAssociatedVehicle, ConstraintLayout clWidgetColorSet, ImageView ivAbility1,
      ImageView ivAbility2, ImageView ivAbility3, ImageView ivAbility4, ImageView ivCar,
      LinearLayout ll2x4Data, LinearLayout llAbility, LinearLayout llAbility1,
      LinearLayout llAbility2, LinearLayout llAbility3, LinearLayout llAbility4,
      LinearLayout llWidgetSet, RecyclerView rvVehicleControl, TextView tvAssociatedVehicle,
      TextView tvCarAddress, TextView tvCarName, TextView tvChargeProgress, TextView tvDistance,
      TextView tvFinish, TextView tvKm, TextView tvRefreshTime, TextView tvWidget,
      TextView tvWidgetColor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appwidgetSet = appwidgetSet;
    this.chargeProgressbar = chargeProgressbar;
    this.clAssociatedVehicle = clAssociatedVehicle;
    this.clWidgetColorSet = clWidgetColorSet;
    this.ivAbility1 = ivAbility1;
    this.ivAbility2 = ivAbility2;
    this.ivAbility3 = ivAbility3;
    this.ivAbility4 = ivAbility4;
    this.ivCar = ivCar;
    this.ll2x4Data = ll2x4Data;
    this.llAbility = llAbility;
    this.llAbility1 = llAbility1;
    this.llAbility2 = llAbility2;
    this.llAbility3 = llAbility3;
    this.llAbility4 = llAbility4;
    this.llWidgetSet = llWidgetSet;
    this.rvVehicleControl = rvVehicleControl;
    this.tvAssociatedVehicle = tvAssociatedVehicle;
    this.tvCarAddress = tvCarAddress;
    this.tvCarName = tvCarName;
    this.tvChargeProgress = tvChargeProgress;
    this.tvDistance = tvDistance;
    this.tvFinish = tvFinish;
    this.tvKm = tvKm;
    this.tvRefreshTime = tvRefreshTime;
    this.tvWidget = tvWidget;
    this.tvWidgetColor = tvWidgetColor;
  }

  @NonNull
  public static ActivityAppWidget2x4ConfigureBinding inflate(@NonNull LayoutInflater inflater) {
    // Fills in the default component and falls through to the overload that inflates with no
    // parent and without attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAppWidget2x4ConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When root is non-null it supplies layout parameters, and attachToRoot decides whether the
    // new view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAppWidget2x4ConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout resource by id and returns the binding the base class builds for it; the
    // type argument only fixes the return type.
    return ViewDataBinding.<ActivityAppWidget2x4ConfigureBinding>inflateInternal(inflater, R.layout.activity_app_widget_2x4_configure, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ActivityAppWidget2x4ConfigureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same as the overload above with no parent and attachToRoot false, so the returned root view
    // is detached.
    return ViewDataBinding.<ActivityAppWidget2x4ConfigureBinding>inflateInternal(inflater, R.layout.activity_app_widget_2x4_configure, null, false, component);
  }

  /**
   * Use this for a view that was already inflated from this layout.
   */
  public static ActivityAppWidget2x4ConfigureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAppWidget2x4ConfigureBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id tells the base class which layout's binding to produce, and the result is cast
    // back to this type.
    return (ActivityAppWidget2x4ConfigureBinding)bind(component, view, R.layout.activity_app_widget_2x4_configure);
  }
}
