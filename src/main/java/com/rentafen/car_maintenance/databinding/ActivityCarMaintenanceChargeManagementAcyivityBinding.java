/*
 * Declares the view fields and bindable variables for the charge management screen layout, plus
 * the entry points that create or attach a binding for it. The inflate overloads build a new view
 * tree from the layout resource, while bind wraps a tree that already exists. Both go through the
 * data binding library, which returns a subclass that fills these fields. The three variables live
 * here but are written only through abstract setters, so the subclass decides which changes
 * schedule a rebind.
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

import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.view.activity.CarMaintenanceChargeManagementActivity;
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceChargeManagementViewModel;

public abstract class ActivityCarMaintenanceChargeManagementAcyivityBinding extends ViewDataBinding {
    /**
     * Each view field is final and assigned once in the constructor, so it stays tied to one view
     * of the tree the binding was created for.
     */
    @NonNull
    public final android.widget.FrameLayout chargingFrameLayout;
    @NonNull
    public final nl.joery.timerangepicker.TimeRangePicker picker;
    @NonNull
    public final com.kyleduo.switchbutton.SwitchButton switchRecharge;
    @NonNull
    public final com.bigkoo.katafoundation.view.topbar.TopBarView toolbar;
    @NonNull
    public final android.widget.TextView tvDateFriday;
    @NonNull
    public final android.widget.TextView tvDateMonday;
    @NonNull
    public final android.widget.TextView tvDateSaturday;
    @NonNull
    public final android.widget.TextView tvDateSunday;
    @NonNull
    public final android.widget.TextView tvDateThursday;
    @NonNull
    public final android.widget.TextView tvDateTuesday;
    @NonNull
    public final android.widget.TextView tvDateWednesday;
    @NonNull
    public final android.widget.TextView tvEndTime;
    @NonNull
    public final android.widget.TextView tvEndTimeTitle;
    @NonNull
    public final android.widget.TextView tvStartTime;
    @NonNull
    public final android.widget.TextView tvStartTimeTitle;
    @NonNull
    public final android.widget.TextView tvTimeMsg;
    @NonNull
    public final android.widget.TextView tvTips;
    @NonNull
    public final android.widget.TextView tvTitleDate;
    @NonNull
    public final android.widget.TextView tvTitleTime;
    /**
     * Bindable variable. When setViewModel changes it, the implementation announces the change
     * with notifyPropertyChanged so observers of the binding can react.
     */
    @Bindable
    public CarMaintenanceChargeManagementViewModel mViewModel;
    /**
     * The implementation only stores these two listener variables; no binding expression reads
     * them.
     */
    @Bindable
    public com.rentafen.kt_framework2021.mvvm.listener.CustomViewClickListener mListener;
    @Bindable
    public CarMaintenanceChargeManagementActivity mClickListener;

    /**
     * _localFieldCount is the number of observable fields the binding tracks, and the
     * implementation passes 0. Views follow the alphabetical field order. Several share the
     * TextView type, so swapped arguments would still compile and bind the wrong view.
     */
    public ActivityCarMaintenanceChargeManagementAcyivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout chargingFrameLayout
        , nl.joery.timerangepicker.TimeRangePicker picker
        , com.kyleduo.switchbutton.SwitchButton switchRecharge
        , com.bigkoo.katafoundation.view.topbar.TopBarView toolbar
        , android.widget.TextView tvDateFriday
        , android.widget.TextView tvDateMonday
        , android.widget.TextView tvDateSaturday
        , android.widget.TextView tvDateSunday
        , android.widget.TextView tvDateThursday
        , android.widget.TextView tvDateTuesday
        , android.widget.TextView tvDateWednesday
        , android.widget.TextView tvEndTime
        , android.widget.TextView tvEndTimeTitle
        , android.widget.TextView tvStartTime
        , android.widget.TextView tvStartTimeTitle
        , android.widget.TextView tvTimeMsg
        , android.widget.TextView tvTips
        , android.widget.TextView tvTitleDate
        , android.widget.TextView tvTitleTime
    ) {
        // The parent constructor must run first; the assignments after it then fix each field for
        // the binding's lifetime.
        super(_bindingComponent, _root, _localFieldCount);
        this.chargingFrameLayout = chargingFrameLayout;
        this.picker = picker;
        this.switchRecharge = switchRecharge;
        this.toolbar = toolbar;
        this.tvDateFriday = tvDateFriday;
        this.tvDateMonday = tvDateMonday;
        this.tvDateSaturday = tvDateSaturday;
        this.tvDateSunday = tvDateSunday;
        this.tvDateThursday = tvDateThursday;
        this.tvDateTuesday = tvDateTuesday;
        this.tvDateWednesday = tvDateWednesday;
        this.tvEndTime = tvEndTime;
        this.tvEndTimeTitle = tvEndTimeTitle;
        this.tvStartTime = tvStartTime;
        this.tvStartTimeTitle = tvStartTimeTitle;
        this.tvTimeMsg = tvTimeMsg;
        this.tvTips = tvTips;
        this.tvTitleDate = tvTitleDate;
        this.tvTitleTime = tvTitleTime;
    }
    /**
     * Abstract so the implementation controls whether a change sets a dirty bit and requests a
     * rebind.
     */
    public abstract void setViewModel(@Nullable CarMaintenanceChargeManagementViewModel ViewModel);
    @Nullable
    public CarMaintenanceChargeManagementViewModel getViewModel() {
        return mViewModel;
    }
    public abstract void setListener(@Nullable com.rentafen.kt_framework2021.mvvm.listener.CustomViewClickListener Listener);
    @Nullable
    public com.rentafen.kt_framework2021.mvvm.listener.CustomViewClickListener getListener() {
        return mListener;
    }
    public abstract void setClickListener(@Nullable CarMaintenanceChargeManagementActivity ClickListener);
    @Nullable
    public CarMaintenanceChargeManagementActivity getClickListener() {
        return mClickListener;
    }
    @NonNull
    public static ActivityCarMaintenanceChargeManagementAcyivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component configured on DataBindingUtil, which is null when none has
        // been set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCarMaintenanceChargeManagementAcyivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the layout resource, attaching to root only when attachToRoot
        // is true, and returns the binding created for it. The cast holds because the resource is
        // this class's layout.
        return (ActivityCarMaintenanceChargeManagementAcyivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_car_maintenance_charge_management_acyivity, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityCarMaintenanceChargeManagementAcyivityBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCarMaintenanceChargeManagementAcyivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return (ActivityCarMaintenanceChargeManagementAcyivityBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_car_maintenance_charge_management_acyivity, null, false, component);
    }
    /**
     * The view must be the root of a tree inflated from this layout, since the lookup below is
     * keyed by this layout's id.
     */
    public static ActivityCarMaintenanceChargeManagementAcyivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCarMaintenanceChargeManagementAcyivityBinding bind(@NonNull View view, @Nullable Object component) {
        // Same lookup as the overload above, with an explicit component instead of the default.
        return (ActivityCarMaintenanceChargeManagementAcyivityBinding)bind(component, view, R.layout.activity_car_maintenance_charge_management_acyivity);
    }
}
