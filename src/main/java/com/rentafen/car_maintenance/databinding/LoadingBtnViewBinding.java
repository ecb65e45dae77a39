/*
 * Declares the binding for the loading_btn_view layout: it holds the LoadingWhiteView, the submit
 * TextView and two bindable variables, data and status. The static inflate and bind methods all go
 * through ViewDataBinding.inflateInternal or ViewDataBinding.bind with that layout id, and use the
 * default component when none is given. The setters are abstract; LoadingBtnViewBindingImpl
 * implements them so that each assignment marks the binding dirty and schedules a rebind, while
 * the getters just read the backing fields.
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

import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.data.ui.LoadingBtnData;
import com.rentafen.car_maintenance.view.custom.loading.LoadingWhiteView;

public abstract class LoadingBtnViewBinding extends ViewDataBinding {
  @NonNull
  public final LoadingWhiteView loading;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Public for the binding implementation, but assign it through setData: a direct write skips the
   * dirty flag, so no rebind follows.
   */
  @Bindable
  public LoadingBtnData mData;

  /**
   * LoadingBtnViewBindingImpl treats the value 1 as the loading state; null unboxes to 0 and
   * counts as not loading.
   */
  @Bindable
  public Integer mStatus;

  public LoadingBtnViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoadingWhiteView loading, TextView tvSubmit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loading = loading;
    this.tvSubmit = tvSubmit;
  }

  public abstract void setData(@Nullable LoadingBtnData data);

  @Nullable
  public LoadingBtnData getData() {
    return mData;
  }

  public abstract void setStatus(@Nullable Integer status);

  @Nullable
  public Integer getStatus() {
    return mStatus;
  }

  @NonNull
  public static LoadingBtnViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static LoadingBtnViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoadingBtnViewBinding>inflateInternal(inflater, R.layout.loading_btn_view, root, attachToRoot, component);
  }

  @NonNull
  public static LoadingBtnViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  @NonNull
  public static LoadingBtnViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the root view to a
    // hierarchy itself.
    return ViewDataBinding.<LoadingBtnViewBinding>inflateInternal(inflater, R.layout.loading_btn_view, null, false, component);
  }

  public static LoadingBtnViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Receives the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static LoadingBtnViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (LoadingBtnViewBinding)bind(component, view, R.layout.loading_btn_view);
  }
}
