/*
 * Holds the views of the dialog_bottom_kl_charge_update_name layout: an edit field, five text
 * views, a divider view and a bindable CarMaintenanceChargeViewModel slot. Callers get an instance
 * in one of two ways: a static inflate overload builds the view tree, or bind wraps a view that is
 * already inflated. Every path reaches ViewDataBinding with the same layout resource. The subclass
 * implements setViewmodel, which writes mViewmodel, and getViewmodel reads that field.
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

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.lanrifen.commonui.edittext.EditTextWithDelView;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceChargeViewModel;

public abstract class DialogBottomKlChargeUpdateNameBinding extends ViewDataBinding {
  @NonNull
  public final EditTextWithDelView etDbkcun;

  @NonNull
  public final TextView tvDbkcunLeft;

  @NonNull
  public final TextView tvDbkcunLength;

  @NonNull
  public final TextView tvDbkcunRight;

  @NonNull
  public final TextView tvDbkcunSkqtMs;

  @NonNull
  public final MediumBoldTextView tvDbkcunTitle;

  @NonNull
  public final View vDbkcun1;

  /**
   * Stays null until setViewmodel stores a model; getViewmodel returns it unchanged.
   */
  @Bindable
  public CarMaintenanceChargeViewModel mViewmodel;

  /**
   * The views arrive already located, so this only stores them; _localFieldCount passes straight
   * to ViewDataBinding.
   */
  public DialogBottomKlChargeUpdateNameBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditTextWithDelView etDbkcun, TextView tvDbkcunLeft,
      TextView tvDbkcunLength, TextView tvDbkcunRight, TextView tvDbkcunSkqtMs,
      MediumBoldTextView tvDbkcunTitle, View vDbkcun1) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etDbkcun = etDbkcun;
    this.tvDbkcunLeft = tvDbkcunLeft;
    this.tvDbkcunLength = tvDbkcunLength;
    this.tvDbkcunRight = tvDbkcunRight;
    this.tvDbkcunSkqtMs = tvDbkcunSkqtMs;
    this.tvDbkcunTitle = tvDbkcunTitle;
    this.vDbkcun1 = vDbkcun1;
  }

  public abstract void setViewmodel(@Nullable CarMaintenanceChargeViewModel viewmodel);

  @Nullable
  public CarMaintenanceChargeViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static DialogBottomKlChargeUpdateNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component registered in DataBindingUtil, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogBottomKlChargeUpdateNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false and a non-null root, root only supplies layout parameters, and the
    // caller adds the returned root view itself.
    return ViewDataBinding.<DialogBottomKlChargeUpdateNameBinding>inflateInternal(inflater, R.layout.dialog_bottom_kl_charge_update_name, root, attachToRoot, component);
  }

  @NonNull
  public static DialogBottomKlChargeUpdateNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DialogBottomKlChargeUpdateNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the inflated tree is detached and has no parent layout parameters.
    return ViewDataBinding.<DialogBottomKlChargeUpdateNameBinding>inflateInternal(inflater, R.layout.dialog_bottom_kl_charge_update_name, null, false, component);
  }

  public static DialogBottomKlChargeUpdateNameBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DialogBottomKlChargeUpdateNameBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of this same layout, or the returned binding will not match it.
    return (DialogBottomKlChargeUpdateNameBinding)bind(component, view, R.layout.dialog_bottom_kl_charge_update_name);
  }
}
