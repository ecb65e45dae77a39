/*
 * Gives typed access to the views of the air_reserve_item_view layout and holds the
 * AirReserveItemModel they display. The static inflate methods build that layout, and bind wraps
 * an existing view; each goes through ViewDataBinding and uses the default binding component when
 * none is given. A concrete subclass fills the seven view fields through the constructor and
 * implements setItem. getItem returns whatever was last stored in mItem, which is null until
 * something is stored.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.data.ui.AirReserveItemModel;
import com.kyleduo.switchbutton.SwitchButton;

public abstract class AirReserveItemViewBinding extends ViewDataBinding {
  @NonNull
  public final View line1;

  @NonNull
  public final LinearLayout llReservationList;

  @NonNull
  public final SwitchButton switchReservation;

  @NonNull
  public final TextView tvDateMsg;

  @NonNull
  public final MediumBoldTextView tvReservationDuration;

  @NonNull
  public final MediumBoldTextView tvReservationTemperature;

  @NonNull
  public final MediumBoldTextView tvReservationTime;

  /**
   * Public and bindable; getItem returns it unchanged, including null.
   */
  @Bindable
  public AirReserveItemModel mItem;

  /**
   * _localFieldCount is forwarded to ViewDataBinding as the number of observable fields the
   * subclass tracks.
   */
  public AirReserveItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View line1, LinearLayout llReservationList, SwitchButton switchReservation,
      TextView tvDateMsg, MediumBoldTextView tvReservationDuration,
      MediumBoldTextView tvReservationTemperature, MediumBoldTextView tvReservationTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.line1 = line1;
    this.llReservationList = llReservationList;
    this.switchReservation = switchReservation;
    this.tvDateMsg = tvDateMsg;
    this.tvReservationDuration = tvReservationDuration;
    this.tvReservationTemperature = tvReservationTemperature;
    this.tvReservationTime = tvReservationTime;
  }

  @Nullable
  public AirReserveItemModel getItem() {
    return mItem;
  }

  /**
   * Null is accepted, so implementations must handle a missing item.
   */
  public abstract void setItem(@Nullable AirReserveItemModel item);

  @NonNull
  public static AirReserveItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AirReserveItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, the item view takes root's layout parameters but is not added to
    // it.
    return ViewDataBinding.<AirReserveItemViewBinding>inflateInternal(inflater, R.layout.air_reserve_item_view, root, attachToRoot, component);
  }

  @NonNull
  public static AirReserveItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AirReserveItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the item view comes back detached, without parent layout parameters.
    return ViewDataBinding.<AirReserveItemViewBinding>inflateInternal(inflater, R.layout.air_reserve_item_view, null, false, component);
  }

  public static AirReserveItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AirReserveItemViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from air_reserve_item_view.
    return (AirReserveItemViewBinding)bind(component, view, R.layout.air_reserve_item_view);
  }
}
