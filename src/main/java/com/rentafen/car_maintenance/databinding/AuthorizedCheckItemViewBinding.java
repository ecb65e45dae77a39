/*
 * Abstract binding for authorized_check_item_view that holds a check box, three text views and the
 * ActivationKey they display. Every inflate and bind helper ends in
 * ViewDataBinding.inflateInternal or bind with this layout id. The helpers without a component
 * fill in DataBindingUtil.getDefaultComponent(). setItem is abstract so the subclass can mark its
 * dirty flags and request a rebind.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.data.ui.ActivationKey;

public abstract class AuthorizedCheckItemViewBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbDefault;

  @NonNull
  public final TextView tvAcivRight;

  @NonNull
  public final TextView tvActivationContent;

  @NonNull
  public final TextView tvActivationTitle;

  /**
   * Written only through setItem, and null until then.
   */
  @Bindable
  public ActivationKey mItem;

  /**
   * The view fields are final and set once here. _localFieldCount passes straight to
   * ViewDataBinding.
   */
  public AuthorizedCheckItemViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox cbDefault, TextView tvAcivRight, TextView tvActivationContent,
      TextView tvActivationTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbDefault = cbDefault;
    this.tvAcivRight = tvAcivRight;
    this.tvActivationContent = tvActivationContent;
    this.tvActivationTitle = tvActivationTitle;
  }

  public abstract void setItem(@Nullable ActivationKey item);

  @Nullable
  public ActivationKey getItem() {
    // Returns the stored item as is, which may be null.
    return mItem;
  }

  @NonNull
  public static AuthorizedCheckItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AuthorizedCheckItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<AuthorizedCheckItemViewBinding>inflateInternal(inflater, R.layout.authorized_check_item_view, root, attachToRoot, component);
  }

  @NonNull
  public static AuthorizedCheckItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AuthorizedCheckItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with false means the view is not attached and gets no parent layout
    // parameters.
    return ViewDataBinding.<AuthorizedCheckItemViewBinding>inflateInternal(inflater, R.layout.authorized_check_item_view, null, false, component);
  }

  public static AuthorizedCheckItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AuthorizedCheckItemViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects a view inflated from authorized_check_item_view.
    return (AuthorizedCheckItemViewBinding)bind(component, view, R.layout.authorized_check_item_view);
  }
}
