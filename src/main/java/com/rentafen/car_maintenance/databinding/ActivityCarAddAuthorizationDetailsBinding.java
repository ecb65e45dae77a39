/*
 * Declares the binding for the add-authorization details layout. It holds final references to the
 * layout's views, two bindable variables (a click listener and a view model), and static factories
 * that inflate or bind that layout. The setters are abstract, so a subclass decides how each new
 * value reaches the views; the getters here only return the stored fields. Each factory without a
 * component argument passes DataBindingUtil.getDefaultComponent() to its deprecated overload.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.bigkoo.katafoundation.view.topbar.CollapsibleTitleToolbar;
import com.rentafen.car_maintenance.view.custom.authorizationcheck.AuthorizationCheckedCustomView;
import com.rentafen.car_maintenance.view.custom.loading.LoadingBtnView;
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceAddAuthorizationDetailsViewModel;
import com.rentafen.kt_framework2021.mvvm.listener.CustomViewClickListener;
import com.google.android.material.appbar.AppBarLayout;

/**
 * A subclass implements setListener and setViewmodel, and must write mListener and mViewmodel for
 * the getters to return the new values.
 */
public abstract class ActivityCarAddAuthorizationDetailsBinding extends ViewDataBinding {

    @NonNull
    public final AppBarLayout appbar;

    @NonNull
    public final CoordinatorLayout body;

    @NonNull
    public final AuthorizationCheckedCustomView checkMain;

    @NonNull
    public final AuthorizationCheckedCustomView checkOther;

    @NonNull
    public final AuthorizationCheckedCustomView checkView;

    @NonNull
    public final ConstraintLayout csHeader;

    @NonNull
    public final ImageView ivHeader;

    @NonNull
    public final ImageView ivRight;

    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final MediumBoldTextView name;

    @NonNull
    public final View redPoint;

    @NonNull
    public final LoadingBtnView submit;

    @NonNull
    public final LoadingBtnView submitUpdate;

    @NonNull
    public final CollapsibleTitleToolbar topBarView;

    @NonNull
    public final TextView tvActivationContent;

    @NonNull
    public final TextView tvPause;

    @NonNull
    public final TextView tvSelectAll;

    /**
     * Read by getListener; stays null until a subclass setter assigns it.
     */
    @Bindable
    public CustomViewClickListener mListener;

    @Bindable
    public CarMaintenanceAddAuthorizationDetailsViewModel mViewmodel;

    /**
     * The views arrive already cast by the subclass. _localFieldCount goes to ViewDataBinding as
     * the number of observed fields the subclass tracks.
     */
    public ActivityCarAddAuthorizationDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                                        AppBarLayout appbar, CoordinatorLayout body, AuthorizationCheckedCustomView checkMain,
                                                        AuthorizationCheckedCustomView checkOther,
                                                        AuthorizationCheckedCustomView checkView, ConstraintLayout csHeader, ImageView ivHeader,
                                                        ImageView ivRight, LinearLayout llContent, MediumBoldTextView name,
                                                        View redPoint, LoadingBtnView submit, LoadingBtnView submitUpdate,
                                                        CollapsibleTitleToolbar topBarView, TextView tvActivationContent,
                                                        TextView tvPause, TextView tvSelectAll) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appbar = appbar;
        this.body = body;
        this.checkMain = checkMain;
        this.checkOther = checkOther;
        this.checkView = checkView;
        this.csHeader = csHeader;
        this.ivHeader = ivHeader;
        this.ivRight = ivRight;
        this.llContent = llContent;
        this.name = name;
        this.redPoint = redPoint;
        this.submit = submit;
        this.submitUpdate = submitUpdate;
        this.topBarView = topBarView;
        this.tvActivationContent = tvActivationContent;
        this.tvPause = tvPause;
        this.tvSelectAll = tvSelectAll;
    }

    /**
     * Null is allowed here, as the annotation states.
     */
    public abstract void setListener(@Nullable CustomViewClickListener listener);

    @Nullable
    public CustomViewClickListener getListener() {
        return mListener;
    }

    public abstract void setViewmodel(@Nullable CarMaintenanceAddAuthorizationDetailsViewModel viewmodel);

    @Nullable
    public CarMaintenanceAddAuthorizationDetailsViewModel getViewmodel() {
        return mViewmodel;
    }

    @NonNull
    public static ActivityCarAddAuthorizationDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCarAddAuthorizationDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates this layout resource and returns the binding made for it, typed
        // as this class.
        return ViewDataBinding.<ActivityCarAddAuthorizationDetailsBinding>inflateInternal(inflater, com.rentafen.car_maintenance.R.layout.activity_car_add_authorization_details, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityCarAddAuthorizationDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view itself.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityCarAddAuthorizationDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityCarAddAuthorizationDetailsBinding>inflateInternal(inflater, com.rentafen.car_maintenance.R.layout.activity_car_add_authorization_details, null, false, component);
    }
    /**
     * Binds views already inflated from this layout instead of inflating new ones.
     */
    public static ActivityCarAddAuthorizationDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityCarAddAuthorizationDetailsBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view coming from activity_car_add_authorization_details, the
        // layout id passed to ViewDataBinding.bind.
        return (ActivityCarAddAuthorizationDetailsBinding)bind(component, view, com.rentafen.car_maintenance.R.layout.activity_car_add_authorization_details);
    }
}
