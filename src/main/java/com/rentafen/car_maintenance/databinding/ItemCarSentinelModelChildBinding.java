/*
 * Gives typed access to five views of item_car_sentinel_model_child, including a SwitchButton
 * toggle and a LoadingRotationView, plus one bindable CarSentinelModelItemChild. Inflate overloads
 * without a component pass DataBindingUtil's default component on to
 * ViewDataBinding.inflateInternal with R.layout.item_car_sentinel_model_child. bind wraps a view
 * already inflated from that layout. The constructor stores views as handed in, and setItemChild
 * is abstract, so a subclass chooses both the view mapping and how a new item reaches the views.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.data.ui.CarSentinelModelItemChild;
import com.rentafen.car_maintenance.view.custom.LoadingRotationView;
import com.kyleduo.switchbutton.SwitchButton;

public abstract class ItemCarSentinelModelChildBinding extends ViewDataBinding {
  @NonNull
  public final TextView certRedDot;

  @NonNull
  public final LoadingRotationView loadingRotationView;

  @NonNull
  public final SwitchButton switchSentinelModel;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRight;

  /**
   * Item last stored by setItemChild. getItemChild returns it, and it may be null.
   */
  @Bindable
  public CarSentinelModelItemChild mItemChild;

  /**
   * Fields are filled in parameter order, so the subclass must pass each view in the matching
   * position. certRedDot, tvLeft and tvRight all share the TextView type, so a swap would still
   * compile.
   */
  public ItemCarSentinelModelChildBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView certRedDot, LoadingRotationView loadingRotationView,
      SwitchButton switchSentinelModel, TextView tvLeft, TextView tvRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.certRedDot = certRedDot;
    this.loadingRotationView = loadingRotationView;
    this.switchSentinelModel = switchSentinelModel;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
  }

  public abstract void setItemChild(@Nullable CarSentinelModelItemChild itemChild);

  @Nullable
  public CarSentinelModelItemChild getItemChild() {
    return mItemChild;
  }

  @NonNull
  public static ItemCarSentinelModelChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null. attachToRoot decides whether the inflated view joins it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCarSentinelModelChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCarSentinelModelChildBinding>inflateInternal(inflater, R.layout.item_car_sentinel_model_child, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCarSentinelModelChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCarSentinelModelChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCarSentinelModelChildBinding>inflateInternal(inflater, R.layout.item_car_sentinel_model_child, null, false, component);
  }

  public static ItemCarSentinelModelChildBinding bind(@NonNull View view) {
    // The cast in the two-argument overload requires a view from item_car_sentinel_model_child.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCarSentinelModelChildBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ItemCarSentinelModelChildBinding)bind(component, view, R.layout.item_car_sentinel_model_child);
  }
}
