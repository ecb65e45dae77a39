/*
 * Holds typed references to the views of the video display layout and provides the methods that
 * create or attach a binding for it. It declares no bindable variables and no setters. Its fields
 * are final, so after construction it only gives access to views. inflate builds a new tree from
 * the layout resource, and bind wraps an existing one. Both return a binding of this type from the
 * data binding library.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rentafen.car_maintenance.R;

public abstract class ActivityCarMaintenanceDisplayVideoBinding extends ViewDataBinding {
    /**
     * Each field is final and non-null, and each is fixed to one view of the tree when the binding
     * is constructed.
     */
    @NonNull
    public final android.widget.ImageView changeHorOrVerScreen;
    @NonNull
    public final android.widget.ImageView changeSmallDisplayVideo;
    @NonNull
    public final android.widget.ImageView ivBackLive;
    @NonNull
    public final android.widget.RelativeLayout layoutRealTimeMonitoringView;
    @NonNull
    public final android.widget.TextView openLiveVideo;
    @NonNull
    public final android.widget.RelativeLayout realTimeMonitoringLayout;
    @NonNull
    public final android.widget.ImageView realTimeMonitoringSignal;
    @NonNull
    public final android.widget.TextView refreshLiveHint;
    @NonNull
    public final android.widget.ImageView refreshLiveVideo;
    @NonNull
    public final android.widget.ImageView screenshotDisplayVideo;
    /**
     * These three fields hold a custom player view, a ComposeView and a custom loading view, each
     * a separate view in the layout.
     */
    @NonNull
    public final com.rentafen.car_maintenance.view.wiget.sentryvideo.ShowSentryPlayerView spvDisplayVideo;
    @NonNull
    public final androidx.compose.ui.platform.ComposeView spvDisplayVideoComposeView;
    @NonNull
    public final com.rentafen.car_maintenance.view.custom.LoadingRotationView spvDisplayVideoLoadingRotationView;
    @NonNull
    public final android.widget.TextView tvDesc;

    /**
     * Parameters follow the alphabetical field order. Several share the ImageView or TextView
     * type, so a swapped argument still compiles and binds the wrong view.
     */
    public ActivityCarMaintenanceDisplayVideoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView changeHorOrVerScreen
        , android.widget.ImageView changeSmallDisplayVideo
        , android.widget.ImageView ivBackLive
        , android.widget.RelativeLayout layoutRealTimeMonitoringView
        , android.widget.TextView openLiveVideo
        , android.widget.RelativeLayout realTimeMonitoringLayout
        , android.widget.ImageView realTimeMonitoringSignal
        , android.widget.TextView refreshLiveHint
        , android.widget.ImageView refreshLiveVideo
        , android.widget.ImageView screenshotDisplayVideo
        , com.rentafen.car_maintenance.view.wiget.sentryvideo.ShowSentryPlayerView spvDisplayVideo
        , androidx.compose.ui.platform.ComposeView spvDisplayVideoComposeView
        , com.rentafen.car_maintenance.view.custom.LoadingRotationView spvDisplayVideoLoadingRotationView
        , android.widget.TextView tvDesc
    ) {
        // The parent constructor runs before any field is assigned, as Java requires.
        super(_bindingComponent, _root, _localFieldCount);
        this.changeHorOrVerScreen = changeHorOrVerScreen;
        this.changeSmallDisplayVideo = changeSmallDisplayVideo;
        this.ivBackLive = ivBackLive;
        this.layoutRealTimeMonitoringView = layoutRealTimeMonitoringView;
        this.openLiveVideo = openLiveVideo;
        this.realTimeMonitoringLayout = realTimeMonitoringLayout;
        this.realTimeMonitoringSignal = realTimeMonitoringSignal;
        this.refreshLiveHint = refreshLiveHint;
        this.refreshLiveVideo = refreshLiveVideo;
        this.screenshotDisplayVideo = screenshotDisplayVideo;
        this.spvDisplayVideo = spvDisplayVideo;
        this.spvDisplayVideoComposeView = spvDisplayVideoComposeView;
        this.spvDisplayVideoLoadingRotationView = spvDisplayVideoLoadingRotationView;
        this.tvDesc = tvDesc;
    }
    @NonNull
    public static ActivityCarMaintenanceDisplayVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component from DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCarMaintenanceDisplayVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the display video layout, attaching to root only when attachToRoot is true, and
        // casts the returned binding to this type.
        return (ActivityCarMaintenanceDisplayVideoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_car_maintenance_display_video, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityCarMaintenanceDisplayVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so layout parameters from a container are not applied and the
        // caller must attach the root view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCarMaintenanceDisplayVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityCarMaintenanceDisplayVideoBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_car_maintenance_display_video, null, false, component);
    }
    public static ActivityCarMaintenanceDisplayVideoBinding bind(@NonNull View view) {
        // Wraps a view tree that was already inflated from this layout, using the default
        // component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCarMaintenanceDisplayVideoBinding bind(@NonNull View view, @Nullable Object component) {
        // Looks up the binding for the given view by this layout's id and casts it to this type.
        return (ActivityCarMaintenanceDisplayVideoBinding)bind(component, view, R.layout.activity_car_maintenance_display_video);
    }
}
