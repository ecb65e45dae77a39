/*
 * Binding type for the air_reserve_list layout, with a bindable view model slot named mModule. It
 * holds fourteen final view references: two FrameLayouts, three LinearLayouts, two RecyclerViews,
 * a top bar, a TextView, three bold text views and two plain Views. Every static factory ends in
 * the base ViewDataBinding inflateInternal or bind with this layout's id. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent(). A subclass supplies setModule, which
 * writes mModule, and getModule only reads it back.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceAirReserveListViewModel;

public abstract class ActivityCarMaintenanceAirReserveListBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flGrey;

  @NonNull
  public final FrameLayout flGrey2;

  @NonNull
  public final LinearLayout llAddReservation;

  @NonNull
  public final LinearLayout llAddReservation2;

  @NonNull
  public final LinearLayout llOwner;

  @NonNull
  public final RecyclerView ryReservationList;

  @NonNull
  public final RecyclerView ryReservationList2;

  @NonNull
  public final TopBarView toolbar;

  @NonNull
  public final TextView tvOwnerTips;

  @NonNull
  public final MediumBoldTextView tvTitle;

  @NonNull
  public final MediumBoldTextView tvTitle1;

  @NonNull
  public final MediumBoldTextView tvTitle2;

  /**
   * Declared as a plain View, so only base View methods are available without a cast.
   */
  @NonNull
  public final View vNoOwner;

  @NonNull
  public final View vNoOwner2;

  /**
   * Stays null until setModule runs, so callers of getModule must handle null.
   */
  @Bindable
  public CarMaintenanceAirReserveListViewModel mModule;

  /**
   * The parameters follow the field order, which is alphabetical by name. Several share a type:
   * two FrameLayouts, three LinearLayouts, two RecyclerViews, three bold text views and two Views.
   * A subclass that passes them out of order still compiles but wires the wrong views.
   */
  public ActivityCarMaintenanceAirReserveListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flGrey, FrameLayout flGrey2, LinearLayout llAddReservation,
      LinearLayout llAddReservation2, LinearLayout llOwner, RecyclerView ryReservationList,
      RecyclerView ryReservationList2, TopBarView toolbar, TextView tvOwnerTips,
      MediumBoldTextView tvTitle, MediumBoldTextView tvTitle1, MediumBoldTextView tvTitle2,
      View vNoOwner, View vNoOwner2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flGrey = flGrey;
    this.flGrey2 = flGrey2;
    this.llAddReservation = llAddReservation;
    this.llAddReservation2 = llAddReservation2;
    this.llOwner = llOwner;
    this.ryReservationList = ryReservationList;
    this.ryReservationList2 = ryReservationList2;
    this.toolbar = toolbar;
    this.tvOwnerTips = tvOwnerTips;
    this.tvTitle = tvTitle;
    this.tvTitle1 = tvTitle1;
    this.tvTitle2 = tvTitle2;
    this.vNoOwner = vNoOwner;
    this.vNoOwner2 = vNoOwner2;
  }

  /**
   * The concrete binding implements this; the abstract class never writes mModule itself.
   */
  public abstract void setModule(@Nullable CarMaintenanceAirReserveListViewModel module);

  @Nullable
  public CarMaintenanceAirReserveListViewModel getModule() {
    return mModule;
  }

  @NonNull
  public static ActivityCarMaintenanceAirReserveListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCarMaintenanceAirReserveListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // Inflates the layout and returns its binding. root and attachToRoot behave as they do in
    // LayoutInflater.inflate.
    return ViewDataBinding.<ActivityCarMaintenanceAirReserveListBinding>inflateInternal(inflater, R.layout.activity_car_maintenance_air_reserve_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCarMaintenanceAirReserveListBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCarMaintenanceAirReserveListBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null root and attachToRoot false, the result has no parent and is not attached.
    return ViewDataBinding.<ActivityCarMaintenanceAirReserveListBinding>inflateInternal(inflater, R.layout.activity_car_maintenance_air_reserve_list, null, false, component);
  }

  public static ActivityCarMaintenanceAirReserveListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCarMaintenanceAirReserveListBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes the view is the root of the air_reserve_list layout.
    return (ActivityCarMaintenanceAirReserveListBinding)bind(component, view, R.layout.activity_car_maintenance_air_reserve_list);
  }
}
