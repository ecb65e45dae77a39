/*
 * Declares the typed view references for the phone code layout: the verification code input, the
 * loading view and the bottom text, plus a bindable LiveData of SecurityServicePassword state. A
 * concrete subclass implements setUiData and does the actual binding. The static inflate and bind
 * methods all end in inflateInternal or bind with R.layout.fragment_phone_code, using the default
 * binding component unless a component is passed.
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
import androidx.lifecycle.LiveData;

import com.lanrifen.commonui.vcedittext.VerificationCodeEditText;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.data.ui.SecurityServicePassword;
import com.rentafen.car_maintenance.view.custom.loading.LoadingD8View;

public abstract class FragmentPhoneCodeBinding extends ViewDataBinding {
    @NonNull
    public final VerificationCodeEditText editCode;
    @NonNull
    public final LoadingD8View loading;
    @NonNull
    public final TextView tvBottom;
    /**
     * Set only through setUiData in the subclass; getUiData returns this reference as stored.
     */
    @Bindable
    public LiveData<SecurityServicePassword> mUiData;

    /**
     * _localFieldCount is the number of observable slots the subclass tracks; the phone code
     * subclass passes 1.
     */
    public FragmentPhoneCodeBinding(Object _bindingComponent, View _root, int _localFieldCount,
            VerificationCodeEditText editCode, LoadingD8View loading, TextView tvBottom) {
        super(_bindingComponent, _root, _localFieldCount);
        this.editCode = editCode;
        this.loading = loading;
        this.tvBottom = tvBottom;
    }

    public abstract void setUiData(@Nullable LiveData<SecurityServicePassword> uiData);

    @Nullable
    public LiveData<SecurityServicePassword> getUiData() {
        return mUiData;
    }

    @NonNull
    public static FragmentPhoneCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // When attachToRoot is true the inflated layout is added to root; root's layout params are
        // applied either way.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPhoneCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentPhoneCodeBinding>inflateInternal(inflater, R.layout.fragment_phone_code, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentPhoneCodeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentPhoneCodeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // With a null parent and attachToRoot false, the view is returned detached and no parent
        // layout params are applied.
        return ViewDataBinding.<FragmentPhoneCodeBinding>inflateInternal(inflater, R.layout.fragment_phone_code, null, false, component);
    }
    public static FragmentPhoneCodeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentPhoneCodeBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds to an already inflated view of this layout instead of inflating a new one; the
        // result is cast to this type.
        return (FragmentPhoneCodeBinding)bind(component, view, R.layout.fragment_phone_code);
    }
}
