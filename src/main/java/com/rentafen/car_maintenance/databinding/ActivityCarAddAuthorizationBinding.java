/*
 * Declares the views and bindable variables for the add-authorization screen: two click listeners,
 * a TextWatcher, LiveData of an AddAuthorizatio model and the screen's view model. Abstract
 * setters defer to a subclass, which stores each value and schedules a rebind. The getters only
 * return those stored references. Static inflate and bind factories all resolve the same layout
 * resource.
 */
package com.rentafen.car_maintenance.databinding;

import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.bigkoo.katafoundation.view.topbar.CollapsibleTitleToolbar;
import com.lanrifen.commonui.listener.ViewBundsClickListener;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.data.ui.AddAuthorizatio;
import com.rentafen.car_maintenance.view.custom.loading.LoadingBtnView;
import com.rentafen.car_maintenance.viewmodel.CarMaintenanceAddAuthorizationViewModel;
import com.rentafen.kt_framework2021.mvvm.listener.CustomViewClickListener;
import com.google.android.material.appbar.AppBarLayout;

/**
 * Abstract, so instances come from the inflate or bind factories below.
 */
public abstract class ActivityCarAddAuthorizationBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appbar;

  @NonNull
  public final CoordinatorLayout body;

  @NonNull
  public final EditText edtPhoneNum;

  @NonNull
  public final LinearLayout llHomie;

  @NonNull
  public final CollapsibleTitleToolbar topBarView;

  @NonNull
  public final LoadingBtnView tvSubmit;

  /**
   * Only the subclass setter should change this, since a direct assignment is not flagged for
   * rebinding.
   */
  @Bindable
  public CustomViewClickListener mCustomViewClickListener;

  @Bindable
  public ViewBundsClickListener mClickListener;

  @Bindable
  public TextWatcher mTextWatcher;

  /**
   * Held as LiveData rather than a plain value, so its content can change after the binding is set
   * up. Null is allowed by the setter's annotation.
   */
  @Bindable
  public LiveData<AddAuthorizatio> mModel;

  @Bindable
  public CarMaintenanceAddAuthorizationViewModel mViewmodel;

  /**
   * Each view argument is stored unchanged into a final field; the subclass passes them from its
   * bindings array.
   */
  public ActivityCarAddAuthorizationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, AppBarLayout appbar, CoordinatorLayout body, EditText edtPhoneNum,
      LinearLayout llHomie, CollapsibleTitleToolbar topBarView, LoadingBtnView tvSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appbar = appbar;
    this.body = body;
    this.edtPhoneNum = edtPhoneNum;
    this.llHomie = llHomie;
    this.topBarView = topBarView;
    this.tvSubmit = tvSubmit;
  }

  /**
   * The base class only declares this setter; how the listener reaches the views depends on the
   * subclass.
   */
  public abstract void setCustomViewClickListener(@Nullable CustomViewClickListener customViewClickListener);

  @Nullable
  public CustomViewClickListener getCustomViewClickListener() {
    return mCustomViewClickListener;
  }

  public abstract void setClickListener(@Nullable ViewBundsClickListener clickListener);

  @Nullable
  public ViewBundsClickListener getClickListener() {
    return mClickListener;
  }

  public abstract void setTextWatcher(@Nullable TextWatcher textWatcher);

  @Nullable
  public TextWatcher getTextWatcher() {
    return mTextWatcher;
  }

  /**
   * Passing null is permitted by the annotation; getModel then returns null.
   */
  public abstract void setModel(@Nullable LiveData<AddAuthorizatio> model);

  @Nullable
  public LiveData<AddAuthorizatio> getModel() {
    return mModel;
  }

  public abstract void setViewmodel(@Nullable CarMaintenanceAddAuthorizationViewModel viewmodel);

  @Nullable
  public CarMaintenanceAddAuthorizationViewModel getViewmodel() {
    return mViewmodel;
  }

  /**
   * Delegates to the four-argument overload with the default component.
   */
  @NonNull
  public static ActivityCarAddAuthorizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCarAddAuthorizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Builds the binding object tied to the add-authorization layout resource.
    return ViewDataBinding.<ActivityCarAddAuthorizationBinding>inflateInternal(inflater, R.layout.activity_car_add_authorization, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCarAddAuthorizationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCarAddAuthorizationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller attaches the root itself.
    return ViewDataBinding.<ActivityCarAddAuthorizationBinding>inflateInternal(inflater, R.layout.activity_car_add_authorization, null, false, component);
  }

  public static ActivityCarAddAuthorizationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCarAddAuthorizationBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the result for an existing view; this fails if the view was not inflated from this
    // layout.
    return (ActivityCarAddAuthorizationBinding)bind(component, view, R.layout.activity_car_add_authorization);
  }
}
