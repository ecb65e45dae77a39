/*
 * Declares the data-binding base type for the online customer list layout and exposes its
 * RecyclerView and toolbar as final fields. Every inflate and bind overload funnels into
 * ViewDataBinding with R.layout.activity_online_customer_list, using the default component when
 * none is given. The binding logic lives in the subclass ActivityOnlineCustomerListBindingImpl.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.katafoundation.view.topbar.CollapsibleTitleToolbar;
import com.rentafen.car.R;

abstract public class ActivityOnlineCustomerListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final CollapsibleTitleToolbar topBarView;

  /**
   * _localFieldCount is the number of observable fields the base class tracks; the Impl passes 0.
   */
  public ActivityOnlineCustomerListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvContent, CollapsibleTitleToolbar topBarView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvContent = rvContent;
    this.topBarView = topBarView;
  }

  @NonNull
  public static ActivityOnlineCustomerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil, which stays null unless one has
    // been set there.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOnlineCustomerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates and binds in one step. When attachToRoot is true, the returned
    // binding's root is still the layout root, not the parent.
    return ViewDataBinding.<ActivityOnlineCustomerListBinding>inflateInternal(inflater, R.layout.activity_online_customer_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOnlineCustomerListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOnlineCustomerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityOnlineCustomerListBinding>inflateInternal(inflater, R.layout.activity_online_customer_list, null, false, component);
  }

  /**
   * Binds an already inflated view. The layout id tells the framework which binding class to
   * create for it.
   */
  public static ActivityOnlineCustomerListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOnlineCustomerListBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityOnlineCustomerListBinding)bind(component, view, R.layout.activity_online_customer_list);
  }
}
