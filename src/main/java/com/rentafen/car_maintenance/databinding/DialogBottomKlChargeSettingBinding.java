/*
 * Declares the view fields and the bound CarMaintenanceChargeViewModel for the
 * dialog_bottom_kl_charge_setting layout, and leaves the binding logic to a subclass that
 * implements setViewmodel. Every static inflate and bind factory resolves to that one layout id.
 * The overloads without a component argument pass DataBindingUtil.getDefaultComponent().
 */
package com.rentafen.car_maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceChargeViewModel;
import com.kyleduo.switchbutton.SwitchButton;

public abstract class DialogBottomKlChargeSettingBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivDbkcsV2t2;

  @NonNull
  public final ImageView ivDbkcsV3t2;

  @NonNull
  public final SwitchButton switchBtnDbkcs;

  @NonNull
  public final TextView tvDbkcsJcjc;

  @NonNull
  public final TextView tvDbkcsLeft;

  @NonNull
  public final TextView tvDbkcsRight;

  @NonNull
  public final TextView tvDbkcsSkqt;

  @NonNull
  public final TextView tvDbkcsSkqtMs;

  @NonNull
  public final TextView tvDbkcsSkqtStatus;

  @NonNull
  public final TextView tvDbkcsTitle;

  @NonNull
  public final TextView tvDbkcsV2t1;

  @NonNull
  public final TextView tvDbkcsV2t2;

  @NonNull
  public final TextView tvDbkcsV3t1;

  @NonNull
  public final TextView tvDbkcsV3t2;

  @NonNull
  public final View vDbkcs1;

  @NonNull
  public final View vDbkcs2;

  @NonNull
  public final View vDbkcs3;

  @NonNull
  public final View vdbkcsSelect1;

  @NonNull
  public final View vdbkcsSelect2;

  /**
   * Holds the model last given to setViewmodel; it stays null until one is supplied, so
   * getViewmodel can return null.
   */
  @Bindable
  public CarMaintenanceChargeViewModel mViewmodel;

  /**
   * The subclass passes the views in this parameter order after mapping them from the inflated
   * layout; _localFieldCount is the number of observables the subclass tracks.
   */
  public DialogBottomKlChargeSettingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView ivDbkcsV2t2, ImageView ivDbkcsV3t2,
      SwitchButton switchBtnDbkcs, TextView tvDbkcsJcjc, TextView tvDbkcsLeft,
      TextView tvDbkcsRight, TextView tvDbkcsSkqt, TextView tvDbkcsSkqtMs,
      TextView tvDbkcsSkqtStatus, TextView tvDbkcsTitle, TextView tvDbkcsV2t1,
      TextView tvDbkcsV2t2, TextView tvDbkcsV3t1, TextView tvDbkcsV3t2, View vDbkcs1, View vDbkcs2,
      View vDbkcs3, View vdbkcsSelect1, View vdbkcsSelect2) {
    // The view fields are final and are assigned exactly once, here, after the base class has been
    // set up with the root.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivDbkcsV2t2 = ivDbkcsV2t2;
    this.ivDbkcsV3t2 = ivDbkcsV3t2;
    this.switchBtnDbkcs = switchBtnDbkcs;
    this.tvDbkcsJcjc = tvDbkcsJcjc;
    this.tvDbkcsLeft = tvDbkcsLeft;
    this.tvDbkcsRight = tvDbkcsRight;
    this.tvDbkcsSkqt = tvDbkcsSkqt;
    this.tvDbkcsSkqtMs = tvDbkcsSkqtMs;
    this.tvDbkcsSkqtStatus = tvDbkcsSkqtStatus;
    this.tvDbkcsTitle = tvDbkcsTitle;
    this.tvDbkcsV2t1 = tvDbkcsV2t1;
    this.tvDbkcsV2t2 = tvDbkcsV2t2;
    this.tvDbkcsV3t1 = tvDbkcsV3t1;
    this.tvDbkcsV3t2 = tvDbkcsV3t2;
    this.vDbkcs1 = vDbkcs1;
    this.vDbkcs2 = vDbkcs2;
    this.vDbkcs3 = vDbkcs3;
    this.vdbkcsSelect1 = vdbkcsSelect1;
    this.vdbkcsSelect2 = vdbkcsSelect2;
  }

  /**
   * An implementation must store the model in mViewmodel and schedule a rebind; null is accepted.
   */
  public abstract void setViewmodel(@Nullable CarMaintenanceChargeViewModel viewmodel);

  @Nullable
  public CarMaintenanceChargeViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static DialogBottomKlChargeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogBottomKlChargeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by id and returns the binding typed as this class.
    return ViewDataBinding.<DialogBottomKlChargeSettingBinding>inflateInternal(inflater, R.layout.dialog_bottom_kl_charge_setting, root, attachToRoot, component);
  }

  @NonNull
  public static DialogBottomKlChargeSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static DialogBottomKlChargeSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DialogBottomKlChargeSettingBinding>inflateInternal(inflater, R.layout.dialog_bottom_kl_charge_setting, null, false, component);
  }

  /**
   * Binds an already-inflated view that is expected to be the root of this layout.
   */
  public static DialogBottomKlChargeSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogBottomKlChargeSettingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the base bind result, which is typed as the general ViewDataBinding.
    return (DialogBottomKlChargeSettingBinding)bind(component, view, R.layout.dialog_bottom_kl_charge_setting);
  }
}
