/*
 * Declares the typed binding for the fragment_parking_choose_direction layout. It holds non-null
 * references to six ImageButtons, an ImageView, a MediumBoldTextView title and two TextViews, plus
 * a bindable CarMaintenanceParkingViewModel whose setter a subclass supplies. The inflate
 * overloads resolve to ViewDataBinding.inflateInternal and the bind overloads to
 * ViewDataBinding.bind, always with this layout's id and the default component unless one is
 * passed.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceParkingViewModel;

public abstract class FragmentParkingChooseDirectionBinding extends ViewDataBinding {

    @NonNull
    public final ImageButton ibtForward;
    @NonNull
    public final ImageButton ibtLeft;
    @NonNull
    public final ImageButton ibtLeftside;
    @NonNull
    public final ImageButton ibtRear;
    @NonNull
    public final ImageButton ibtRight;
    @NonNull
    public final ImageButton ibtRightside;
    @NonNull
    public final ImageView ivCar;
    @NonNull
    public final MediumBoldTextView title;
    @NonNull
    public final TextView tvDetermineDirection;
    @NonNull
    public final TextView tvReChoose;
    /**
     * Read back through getViewmodel; it stays null until a subclass setter stores it.
     */
    @Bindable
    public CarMaintenanceParkingViewModel mViewmodel;

    /**
     * The views arrive already cast, in parameter order; the base constructor runs first, then the
     * final fields are assigned.
     */
    public FragmentParkingChooseDirectionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageButton ibtForward
        , ImageButton ibtLeft
        , ImageButton ibtLeftside
        , ImageButton ibtRear
        , ImageButton ibtRight
        , ImageButton ibtRightside
        , ImageView ivCar
        , MediumBoldTextView title
        , TextView tvDetermineDirection
        , TextView tvReChoose
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ibtForward = ibtForward;
        this.ibtLeft = ibtLeft;
        this.ibtLeftside = ibtLeftside;
        this.ibtRear = ibtRear;
        this.ibtRight = ibtRight;
        this.ibtRightside = ibtRightside;
        this.ivCar = ivCar;
        this.title = title;
        this.tvDetermineDirection = tvDetermineDirection;
        this.tvReChoose = tvReChoose;
    }

    public abstract void setViewmodel(@Nullable CarMaintenanceParkingViewModel viewmodel);

    @Nullable
    public CarMaintenanceParkingViewModel getViewmodel() {
        return mViewmodel;
    }

    /**
     * The three-argument form supplies DataBindingUtil's default component and defers to the
     * four-argument overload.
     */
    @NonNull
    public static FragmentParkingChooseDirectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentParkingChooseDirectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // inflateInternal inflates the layout and returns its binding, which must be of this
        // binding's type for the generic return to hold.
        return ViewDataBinding.<FragmentParkingChooseDirectionBinding>inflateInternal(inflater, R.layout.fragment_parking_choose_direction, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentParkingChooseDirectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentParkingChooseDirectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Inflates with no parent and attachToRoot false, so the caller must attach the root view.
        return ViewDataBinding.<FragmentParkingChooseDirectionBinding>inflateInternal(inflater, R.layout.fragment_parking_choose_direction, null, false, bindingComponent);
    }
    /**
     * Binds an already-inflated view, which must be this layout's root; the default component is
     * supplied.
     */
    public static FragmentParkingChooseDirectionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentParkingChooseDirectionBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (FragmentParkingChooseDirectionBinding)ViewDataBinding.bind(bindingComponent, view, R.layout.fragment_parking_choose_direction);
    }
}
