/*
 * Exposes typed references to the service password check screen's code entry, top bar, content
 * text and forget-password text. It also holds the bindable
 * CarMaintenanceMoreServicePasswordCheckViewModel that the layout reads. setViewmodel is abstract
 * so the concrete subclass can mark its dirty flags and request a rebind; getViewmodel only
 * returns the stored field. Inflate overloads end in ViewDataBinding.inflateInternal and bind
 * overloads in ViewDataBinding.bind, both using activity_car_maintenance_service_password_check,
 * and those without a component take DataBindingUtil.getDefaultComponent().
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
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.commonui.vcedittext.VerificationCodeEditText;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceMoreServicePasswordCheckViewModel;

public abstract class ActivityCarMaintenanceServicePasswordCheckBinding extends ViewDataBinding {
  @NonNull
  public final VerificationCodeEditText editCode;

  @NonNull
  public final TopBarView title;

  @NonNull
  public final MediumBoldTextView tvContent;

  @NonNull
  public final TextView tvForgetPwd;

  /**
   * Should be written through setViewmodel; assigning this public field directly sets no dirty bit
   * and requests no rebind, so the views keep their old state.
   */
  @Bindable
  public CarMaintenanceMoreServicePasswordCheckViewModel mViewmodel;

  public ActivityCarMaintenanceServicePasswordCheckBinding(Object _bindingComponent, View _root,
      int _localFieldCount, VerificationCodeEditText editCode, TopBarView title,
      MediumBoldTextView tvContent, TextView tvForgetPwd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editCode = editCode;
    this.title = title;
    this.tvContent = tvContent;
    this.tvForgetPwd = tvForgetPwd;
  }

  /**
   * Implementations must store the value, mark it dirty and request a rebind; null is accepted.
   */
  public abstract void setViewmodel(
      @Nullable CarMaintenanceMoreServicePasswordCheckViewModel viewmodel);

  @Nullable
  public CarMaintenanceMoreServicePasswordCheckViewModel getViewmodel() {
    // Returns the last value passed to setViewmodel, or null before any call.
    return mViewmodel;
  }

  @NonNull
  public static ActivityCarMaintenanceServicePasswordCheckBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCarMaintenanceServicePasswordCheckBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot true the hierarchy is added to root; with false, root only supplies layout
    // params.
    return ViewDataBinding.<ActivityCarMaintenanceServicePasswordCheckBinding>inflateInternal(inflater, R.layout.activity_car_maintenance_service_password_check, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCarMaintenanceServicePasswordCheckBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCarMaintenanceServicePasswordCheckBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and does not attach, leaving placement to the caller.
    return ViewDataBinding.<ActivityCarMaintenanceServicePasswordCheckBinding>inflateInternal(inflater, R.layout.activity_car_maintenance_service_password_check, null, false, component);
  }

  public static ActivityCarMaintenanceServicePasswordCheckBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCarMaintenanceServicePasswordCheckBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast succeeds only when view is the root of this layout.
    return (ActivityCarMaintenanceServicePasswordCheckBinding)bind(component, view, R.layout.activity_car_maintenance_service_password_check);
  }
}
