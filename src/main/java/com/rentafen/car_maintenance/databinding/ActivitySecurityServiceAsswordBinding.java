/*
 * Gives typed access to the views of activity_security_service_assword and holds the
 * CarMaintenanceSecurityServicePasswordViewModel they are bound to. The static inflate and bind
 * methods create a concrete subclass through ViewDataBinding, using the default binding component
 * when none is given. The subclass constructor fills the view fields and implements setViewmodel,
 * which must store the model and schedule a rebind. getViewmodel returns the last model stored,
 * null before the first call.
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
import androidx.fragment.app.FragmentContainerView;

import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceSecurityServicePasswordViewModel;

public abstract class ActivitySecurityServiceAsswordBinding extends ViewDataBinding {
  @NonNull
  public final View line;

  @NonNull
  public final FragmentContainerView navSecurityServiceFragment;

  @NonNull
  public final TopBarView topBarView;

  @NonNull
  public final TextView tvBottomView;

  /**
   * Written only through the subclass's setViewmodel; the binding reads it when refreshing views
   * and handling clicks.
   */
  @Bindable
  public CarMaintenanceSecurityServicePasswordViewModel mViewmodel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass will register.
   */
  public ActivitySecurityServiceAsswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View line, FragmentContainerView navSecurityServiceFragment,
      TopBarView topBarView, TextView tvBottomView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.line = line;
    this.navSecurityServiceFragment = navSecurityServiceFragment;
    this.topBarView = topBarView;
    this.tvBottomView = tvBottomView;
  }

  @Nullable
  public CarMaintenanceSecurityServicePasswordViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * Implementations store the model and request a rebind so the views reflect it; null is allowed.
   */
  public abstract void setViewmodel(
      @Nullable CarMaintenanceSecurityServicePasswordViewModel viewmodel);

  @NonNull
  public static ActivitySecurityServiceAsswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySecurityServiceAsswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, the new view takes root's layout parameters but is not added to
    // root.
    return ViewDataBinding.<ActivitySecurityServiceAsswordBinding>inflateInternal(inflater, R.layout.activity_security_service_assword, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySecurityServiceAsswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySecurityServiceAsswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view comes back detached.
    return ViewDataBinding.<ActivitySecurityServiceAsswordBinding>inflateInternal(inflater, R.layout.activity_security_service_assword, null, false, component);
  }

  public static ActivitySecurityServiceAsswordBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySecurityServiceAsswordBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the view having been inflated from activity_security_service_assword.
    return (ActivitySecurityServiceAsswordBinding)bind(component, view, R.layout.activity_security_service_assword);
  }
}
