/*
 * Holds typed references to the list and the back text view of the fragment_parking_spa_error
 * layout, together with the bindable CarMaintenanceSpaParkingViewModel. The inflate and bind
 * methods pass that layout id to the ViewDataBinding runtime, which returns a concrete subclass
 * that implements setViewmodel.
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
import androidx.recyclerview.widget.RecyclerView;

import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceSpaParkingViewModel;

public abstract class FragmentParkingSpaErrorBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView tvBack;

  /**
   * Read back through getViewmodel; set it through setViewmodel rather than by writing this public
   * field.
   */
  @Bindable
  public CarMaintenanceSpaParkingViewModel mViewmodel;

  /**
   * _localFieldCount is the number of observable values the concrete subclass tracks; rvContent
   * and tvBack are stored as given after the base class is set up.
   */
  public FragmentParkingSpaErrorBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvContent, TextView tvBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvContent = rvContent;
    this.tvBack = tvBack;
  }

  public abstract void setViewmodel(@Nullable CarMaintenanceSpaParkingViewModel viewmodel);

  @Nullable
  public CarMaintenanceSpaParkingViewModel getViewmodel() {
    return mViewmodel;
  }

  @NonNull
  public static FragmentParkingSpaErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component with no parent, so the root is neither attached nor given a
    // parent's layout params.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentParkingSpaErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentParkingSpaErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate overloads end here with the default or the given component; the layout id
    // decides which binding the runtime returns.
    return ViewDataBinding.<FragmentParkingSpaErrorBinding>inflateInternal(inflater, R.layout.fragment_parking_spa_error, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static FragmentParkingSpaErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentParkingSpaErrorBinding>inflateInternal(inflater, R.layout.fragment_parking_spa_error, null, false, component);
  }

  public static FragmentParkingSpaErrorBinding bind(@NonNull View view) {
    // For a view that was already inflated from fragment_parking_spa_error; the default component
    // is filled in.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentParkingSpaErrorBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentParkingSpaErrorBinding)bind(component, view, R.layout.fragment_parking_spa_error);
  }
}
