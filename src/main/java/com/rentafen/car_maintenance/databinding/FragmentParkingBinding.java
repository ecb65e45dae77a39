/*
 * Declares the typed binding for the fragment_parking layout. It holds non-null references to five
 * views (an ImageView, two Lottie animation views and two text views) and a bindable
 * CarMaintenanceParkingViewModel, while the concrete subclass decides what setViewmodel does. The
 * static inflate and bind methods all end in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with this layout's id, supplying the default binding component when none is
 * given.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceParkingViewModel;

public abstract class FragmentParkingBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivCar;
    @NonNull
    public final LottieAnimationView lottieBtn;
    @NonNull
    public final LottieAnimationView lottieParking;
    @NonNull
    public final MediumBoldTextView tvParkingTitle;
    @NonNull
    public final TextView tvPress;
    /**
     * Stored only through the subclass's setViewmodel; getViewmodel returns null until then.
     */
    @Bindable
    public CarMaintenanceParkingViewModel mViewmodel;

    /**
     * Each view arrives already looked up by the subclass; _localFieldCount tells the base class
     * how many observable fields it tracks.
     */
    public FragmentParkingBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivCar
        , LottieAnimationView lottieBtn
        , LottieAnimationView lottieParking
        , MediumBoldTextView tvParkingTitle
        , TextView tvPress
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCar = ivCar;
        this.lottieBtn = lottieBtn;
        this.lottieParking = lottieParking;
        this.tvParkingTitle = tvParkingTitle;
        this.tvPress = tvPress;
    }

    public abstract void setViewmodel(@Nullable CarMaintenanceParkingViewModel viewmodel);

    @Nullable
    public CarMaintenanceParkingViewModel getViewmodel() {
        return mViewmodel;
    }

    /**
     * Uses the default binding component; with attachToRoot true, the inflated tree is added to
     * root.
     */
    @NonNull
    public static FragmentParkingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentParkingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return ViewDataBinding.<FragmentParkingBinding>inflateInternal(inflater, R.layout.fragment_parking, root, attachToRoot, bindingComponent);
    }
    /**
     * Inflates without a parent, so nothing is attached and no container layout params apply.
     */
    @NonNull
    public static FragmentParkingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentParkingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.<FragmentParkingBinding>inflateInternal(inflater, R.layout.fragment_parking, null, false, bindingComponent);
    }
    /**
     * view must be the root of an inflated fragment_parking layout, because the result is cast to
     * this type.
     */
    public static FragmentParkingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentParkingBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (FragmentParkingBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_parking);
    }
}
