/*
 * Gives typed access to the content LinearLayout and name TextView of item_car_sentinel_model and
 * to one bindable String, the group name. Inflate overloads without a component pass
 * DataBindingUtil's default component on to ViewDataBinding.inflateInternal with
 * R.layout.item_car_sentinel_model. bind wraps an already inflated view the same way. setGroupName
 * is abstract, so a subclass decides whether a new name reaches any view.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rentafen.car_maintenance.R;

public abstract class ItemCarSentinelModelBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout itemCarSentinelModelContent;

  @NonNull
  public final TextView itemCarSentinelModelName;

  /**
   * Set by the subclass setter and returned by getGroupName. It is null until a name is stored.
   */
  @Bindable
  public String mGroupName;

  /**
   * Both views are stored as passed. The subclass chooses which layout view fills each field.
   */
  public ItemCarSentinelModelBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout itemCarSentinelModelContent, TextView itemCarSentinelModelName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemCarSentinelModelContent = itemCarSentinelModelContent;
    this.itemCarSentinelModelName = itemCarSentinelModelName;
  }

  public abstract void setGroupName(@Nullable String groupName);

  @Nullable
  public String getGroupName() {
    return mGroupName;
  }

  @NonNull
  public static ItemCarSentinelModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root may be null. attachToRoot decides whether the new view is added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCarSentinelModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemCarSentinelModelBinding>inflateInternal(inflater, R.layout.item_car_sentinel_model, root, attachToRoot, component);
  }

  @NonNull
  public static ItemCarSentinelModelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent view group.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemCarSentinelModelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemCarSentinelModelBinding>inflateInternal(inflater, R.layout.item_car_sentinel_model, null, false, component);
  }

  public static ItemCarSentinelModelBinding bind(@NonNull View view) {
    // The two-argument overload casts the result, so the view must come from
    // item_car_sentinel_model.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemCarSentinelModelBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemCarSentinelModelBinding)bind(component, view, R.layout.item_car_sentinel_model);
  }
}
