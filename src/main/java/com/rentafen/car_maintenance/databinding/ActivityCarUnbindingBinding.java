/*
 * Declares the typed binding for the activity_car_unbinding layout. It exposes the top bar and the
 * fragment container as fields and holds a CarMaintenanceUnbindingViewModel that a generated
 * subclass assigns through setViewmodel. The static inflate and bind overloads all end in
 * ViewDataBinding's inflateInternal or bind with this layout id, using DataBindingUtil's default
 * component unless one is passed.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceUnbindingViewModel;

public abstract class ActivityCarUnbindingBinding extends ViewDataBinding {

  @NonNull
  public final FragmentContainerView navSecurityServiceFragment;

  @NonNull
  public final TopBarView topBarView;

  /**
   * Read by getViewmodel; only the subclass's setViewmodel writes it.
   */
  @Bindable
  public CarMaintenanceUnbindingViewModel mViewmodel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass tracks.
   */
  public ActivityCarUnbindingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView navSecurityServiceFragment, TopBarView topBarView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.navSecurityServiceFragment = navSecurityServiceFragment;
    this.topBarView = topBarView;
  }

  public abstract void setViewmodel(@Nullable CarMaintenanceUnbindingViewModel viewmodel);

  @Nullable
  public CarMaintenanceUnbindingViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static ActivityCarUnbindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component; attachToRoot decides
    // whether the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCarUnbindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityCarUnbindingBinding>inflateInternal(inflater, R.layout.activity_car_unbinding, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCarUnbindingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, through the overload that passes null and
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCarUnbindingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityCarUnbindingBinding>inflateInternal(inflater, R.layout.activity_car_unbinding, null, false, component);
  }

  public static ActivityCarUnbindingBinding bind(@NonNull View view) {
    // Binds an already inflated view, which is expected to come from activity_car_unbinding since
    // the result is cast to this type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCarUnbindingBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCarUnbindingBinding)bind(component, view, R.layout.activity_car_unbinding);
  }
}
