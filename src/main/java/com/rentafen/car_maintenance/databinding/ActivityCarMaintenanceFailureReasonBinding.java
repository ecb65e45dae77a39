/*
 * Holds the four id'd views of the failure-reason layout (title bar, title, content and retry
 * text) and offers static factories that inflate that layout or bind to a view already inflated
 * from it. Overloads without a component argument pass DataBindingUtil's default component to the
 * deprecated overloads, which call inflateInternal or the base bind with
 * R.layout.activity_car_maintenance_failure_reason. The constructor only stores the views that its
 * subclass has already cast from its slot array.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.rentafen.car_maintenance.R;

public abstract class ActivityCarMaintenanceFailureReasonBinding extends ViewDataBinding {
  @NonNull
  public final TopBarView failureBack;

  @NonNull
  public final TextView failureReasonContent;

  @NonNull
  public final TextView failureReasonTitle;

  @NonNull
  public final TextView retryRealTimeMonitoring;

  /**
   * The subclass passes 0 for _localFieldCount, because it observes no fields, and then passes the
   * four views in the order of the parameters.
   */
  public ActivityCarMaintenanceFailureReasonBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TopBarView failureBack, TextView failureReasonContent,
      TextView failureReasonTitle, TextView retryRealTimeMonitoring) {
    super(_bindingComponent, _root, _localFieldCount);
    this.failureBack = failureBack;
    this.failureReasonContent = failureReasonContent;
    this.failureReasonTitle = failureReasonTitle;
    this.retryRealTimeMonitoring = retryRealTimeMonitoring;
  }

  @NonNull
  public static ActivityCarMaintenanceFailureReasonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the app-wide default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCarMaintenanceFailureReasonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // When attachToRoot is false, root only supplies layout parameters and the caller adds the
    // returned view itself.
    return ViewDataBinding.<ActivityCarMaintenanceFailureReasonBinding>inflateInternal(inflater, R.layout.activity_car_maintenance_failure_reason, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCarMaintenanceFailureReasonBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Same as the inflate overloads above, but with no parent at all.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCarMaintenanceFailureReasonBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with a null parent and no attach, so the root view gets no parent layout
    // parameters.
    return ViewDataBinding.<ActivityCarMaintenanceFailureReasonBinding>inflateInternal(inflater, R.layout.activity_car_maintenance_failure_reason, null, false, component);
  }

  public static ActivityCarMaintenanceFailureReasonBinding bind(@NonNull View view) {
    // Binds with the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCarMaintenanceFailureReasonBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Passes this layout's id so the binding returned belongs to the failure-reason layout, then
    // narrows it to this type.
    return (ActivityCarMaintenanceFailureReasonBinding)bind(component, view, R.layout.activity_car_maintenance_failure_reason);
  }
}
