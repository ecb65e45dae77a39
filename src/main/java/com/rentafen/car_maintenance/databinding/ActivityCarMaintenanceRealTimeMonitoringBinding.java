/*
 * Typed handle for the activity_car_maintenance_real_time_monitoring layout, exposing fifteen
 * views and no variables. Besides plain image, text and layout views, it holds a TopBarView, a
 * MultipleStatusViewKt, a ComposeView and a LoadingRotationView. Callers create it through the
 * inflate overloads, which pass this layout id to ViewDataBinding.inflateInternal. They can also
 * attach it to an existing tree with bind. Either way the subclass fills the final fields once, in
 * the constructor, and they never change afterwards.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.commonui.base.mvvm.view.MultipleStatusViewKt;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.view.custom.LoadingRotationView;

public abstract class ActivityCarMaintenanceRealTimeMonitoringBinding extends ViewDataBinding {
  @NonNull
  public final ImageView labelScreenshot;

  @NonNull
  public final RelativeLayout layoutNetWordStatus;

  /**
   * Filled from slot 0 of the array the subclass builds, the only slot without an entry in its id
   * table.
   */
  @NonNull
  public final LinearLayout layoutRealTimeMonitoring;

  @NonNull
  public final ImageView netWordStatus;

  @NonNull
  public final TextView openLiveVideo;

  @NonNull
  public final LoadingRotationView realTimeMonitoringLoadingRotationView;

  @NonNull
  public final TextView realTimeMonitoringTile;

  @NonNull
  public final TextView refreshLiveHint;

  @NonNull
  public final ImageView refreshLiveVideo;

  @NonNull
  public final TextView showTimeAndNetWordState;

  /**
   * This is a ComposeView, so its content is supplied with setContent rather than by adding child
   * views.
   */
  @NonNull
  public final ComposeView spvRealTimeMonitoringComposeView;

  /**
   * Same MultipleStatusViewKt type as the status view in the other activity bindings, found under
   * the status_view id.
   */
  @NonNull
  public final MultipleStatusViewKt statusView;

  @NonNull
  public final ImageView switchScreen;

  @NonNull
  public final TopBarView topBarView;

  @NonNull
  public final TextView viewRealTimeMonitoringDescription;

  /**
   * Parameters follow the field order, not the slot order. The subclass matches each slot to a
   * parameter by cast, so swapping two arguments of the same type would still compile but bind the
   * wrong views.
   */
  public ActivityCarMaintenanceRealTimeMonitoringBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView labelScreenshot, RelativeLayout layoutNetWordStatus,
      LinearLayout layoutRealTimeMonitoring, ImageView netWordStatus, TextView openLiveVideo,
      LoadingRotationView realTimeMonitoringLoadingRotationView, TextView realTimeMonitoringTile,
      TextView refreshLiveHint, ImageView refreshLiveVideo, TextView showTimeAndNetWordState,
      ComposeView spvRealTimeMonitoringComposeView, MultipleStatusViewKt statusView,
      ImageView switchScreen, TopBarView topBarView, TextView viewRealTimeMonitoringDescription) {
    super(_bindingComponent, _root, _localFieldCount);
    this.labelScreenshot = labelScreenshot;
    this.layoutNetWordStatus = layoutNetWordStatus;
    this.layoutRealTimeMonitoring = layoutRealTimeMonitoring;
    this.netWordStatus = netWordStatus;
    this.openLiveVideo = openLiveVideo;
    this.realTimeMonitoringLoadingRotationView = realTimeMonitoringLoadingRotationView;
    this.realTimeMonitoringTile = realTimeMonitoringTile;
    this.refreshLiveHint = refreshLiveHint;
    this.refreshLiveVideo = refreshLiveVideo;
    this.showTimeAndNetWordState = showTimeAndNetWordState;
    this.spvRealTimeMonitoringComposeView = spvRealTimeMonitoringComposeView;
    this.statusView = statusView;
    this.switchScreen = switchScreen;
    this.topBarView = topBarView;
    this.viewRealTimeMonitoringDescription = viewRealTimeMonitoringDescription;
  }

  @NonNull
  public static ActivityCarMaintenanceRealTimeMonitoringBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component, which is null unless one was set through DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCarMaintenanceRealTimeMonitoringBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the tree
    // itself.
    return ViewDataBinding.<ActivityCarMaintenanceRealTimeMonitoringBinding>inflateInternal(inflater, R.layout.activity_car_maintenance_real_time_monitoring, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCarMaintenanceRealTimeMonitoringBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root view gets no parent layout parameters.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCarMaintenanceRealTimeMonitoringBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable Object component) {
    // Root and attachToRoot are fixed to null and false, which leaves the tree detached.
    return ViewDataBinding.<ActivityCarMaintenanceRealTimeMonitoringBinding>inflateInternal(inflater, R.layout.activity_car_maintenance_real_time_monitoring, null, false, component);
  }

  public static ActivityCarMaintenanceRealTimeMonitoringBinding bind(@NonNull View view) {
    // The view must be the root of this layout, or the cast in the overload below fails.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCarMaintenanceRealTimeMonitoringBinding bind(@NonNull View view,
      @Nullable Object component) {
    // ViewDataBinding.bind selects the binding class by the layout id, and the cast narrows the
    // result to this type.
    return (ActivityCarMaintenanceRealTimeMonitoringBinding)bind(component, view, R.layout.activity_car_maintenance_real_time_monitoring);
  }
}
