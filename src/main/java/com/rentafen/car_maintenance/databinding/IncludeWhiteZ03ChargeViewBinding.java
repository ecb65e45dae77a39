/*
 * Declares typed references to the thirteen views of the charge status layout: the shadow
 * container, the title and subtitle texts, the stop-charge loading button, charge current, power
 * and estimated time values, two appointment rows with their texts, and the pre-charge text. No
 * bindable variables exist, so the layout is only inflated or bound and its views are then used
 * directly by callers. The static inflate and bind overloads all resolve to
 * R.layout.include_white_z03_charge_view, using the default binding component unless one is given.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.lanrifen.commonui.widget.LoadingButton;
import com.rentafen.car_maintenance.R;
import com.lihang.ShadowLayout;

public abstract class IncludeWhiteZ03ChargeViewBinding extends ViewDataBinding {
    @NonNull
    public final TextView beforeChargeStart;
    @NonNull
    public final LinearLayout chargingInfo;
    @NonNull
    public final TextView chargingInfoTitle;
    /**
     * The subclass fills this from bindings slot 0, which is the layout root.
     */
    @NonNull
    public final ShadowLayout chargingStatusView;
    @NonNull
    public final LinearLayout llAppointment;
    @NonNull
    public final LinearLayout llAppointment2;
    @NonNull
    public final MediumBoldTextView tvAppointment1;
    @NonNull
    public final TextView tvAppointment2;
    @NonNull
    public final MediumBoldTextView tvChargeCurrent;
    @NonNull
    public final MediumBoldTextView tvChargePower;
    @NonNull
    public final MediumBoldTextView tvEstimateChargeTime;
    @NonNull
    public final LoadingButton tvStopChargeLoading;
    @NonNull
    public final TextView tvSubTitle;

    /**
     * The parameter order follows field names, not binding slots; the subclass maps each slot to
     * its position here.
     */
    public IncludeWhiteZ03ChargeViewBinding(Object _bindingComponent, View _root,
            int _localFieldCount, TextView beforeChargeStart, LinearLayout chargingInfo,
            TextView chargingInfoTitle, ShadowLayout chargingStatusView,
            LinearLayout llAppointment, LinearLayout llAppointment2,
            MediumBoldTextView tvAppointment1, TextView tvAppointment2,
            MediumBoldTextView tvChargeCurrent, MediumBoldTextView tvChargePower,
            MediumBoldTextView tvEstimateChargeTime, LoadingButton tvStopChargeLoading,
            TextView tvSubTitle) {
        // The subclass passes 0 local fields because nothing in this layout is observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.beforeChargeStart = beforeChargeStart;
        this.chargingInfo = chargingInfo;
        this.chargingInfoTitle = chargingInfoTitle;
        this.chargingStatusView = chargingStatusView;
        this.llAppointment = llAppointment;
        this.llAppointment2 = llAppointment2;
        this.tvAppointment1 = tvAppointment1;
        this.tvAppointment2 = tvAppointment2;
        this.tvChargeCurrent = tvChargeCurrent;
        this.tvChargePower = tvChargePower;
        this.tvEstimateChargeTime = tvEstimateChargeTime;
        this.tvStopChargeLoading = tvStopChargeLoading;
        this.tvSubTitle = tvSubTitle;
    }

    @NonNull
    public static IncludeWhiteZ03ChargeViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static IncludeWhiteZ03ChargeViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates the layout and may attach it to root depending on attachToRoot.
        return ViewDataBinding.<IncludeWhiteZ03ChargeViewBinding>inflateInternal(inflater, R.layout.include_white_z03_charge_view, root, attachToRoot, component);
    }
    @NonNull
    public static IncludeWhiteZ03ChargeViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static IncludeWhiteZ03ChargeViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Returns a detached view with no parent layout params applied.
        return ViewDataBinding.<IncludeWhiteZ03ChargeViewBinding>inflateInternal(inflater, R.layout.include_white_z03_charge_view, null, false, component);
    }
    public static IncludeWhiteZ03ChargeViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static IncludeWhiteZ03ChargeViewBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Wraps a view already inflated from this layout; the cast needs the view to come from
        // this layout.
        return (IncludeWhiteZ03ChargeViewBinding)bind(component, view, R.layout.include_white_z03_charge_view);
    }
}
