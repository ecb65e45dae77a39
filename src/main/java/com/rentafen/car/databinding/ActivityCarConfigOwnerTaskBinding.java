/*
 * Binds the activity_car_config_owner_task layout and exposes three of its views as fields: a
 * MultipleStatusView, a RecyclerView and a CollapsibleTitleToolbar. The static inflate methods
 * create the views from the layout, and the bind methods attach to a view that already exists;
 * both go through ViewDataBinding helpers. The overloads without a component argument pass
 * DataBindingUtil's default component to the deprecated overloads that take one.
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

import com.bigkoo.katafoundation.view.MultipleStatusView;
import com.bigkoo.katafoundation.view.topbar.CollapsibleTitleToolbar;
import com.rentafen.car.R;

public abstract class ActivityCarConfigOwnerTaskBinding extends ViewDataBinding {
  @NonNull
  public final MultipleStatusView multipleStatusView;

  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final CollapsibleTitleToolbar topBarView;

  /**
   * The three views are stored as final fields once, at construction, and _localFieldCount is
   * handed to ViewDataBinding unchanged.
   */
  public ActivityCarConfigOwnerTaskBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MultipleStatusView multipleStatusView, RecyclerView rvContent,
      CollapsibleTitleToolbar topBarView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.multipleStatusView = multipleStatusView;
    this.rvContent = rvContent;
    this.topBarView = topBarView;
  }

  @NonNull
  public static ActivityCarConfigOwnerTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCarConfigOwnerTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated layout is added to root or only sized by it.
    return ViewDataBinding.<ActivityCarConfigOwnerTaskBinding>inflateInternal(inflater, R.layout.activity_car_config_owner_task, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCarConfigOwnerTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCarConfigOwnerTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The null parent and false mean the new view is left unattached, so the caller must add it to
    // a hierarchy or set it as content.
    return ViewDataBinding.<ActivityCarConfigOwnerTaskBinding>inflateInternal(inflater, R.layout.activity_car_config_owner_task, null, false, component);
  }

  public static ActivityCarConfigOwnerTaskBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCarConfigOwnerTaskBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes that the view passed in is the root of this same layout.
    return (ActivityCarConfigOwnerTaskBinding)bind(component, view, R.layout.activity_car_config_owner_task);
  }
}
