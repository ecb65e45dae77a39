/*
 * Abstract binding for authorized_check_view that exposes the root LinearLayout as rootView and
 * declares no data variables. The inflate overloads differ only in parent and component, and those
 * without a component use DataBindingUtil.getDefaultComponent(). All of them go through
 * ViewDataBinding.inflateInternal with this layout id, while bind wraps a view that is already
 * inflated.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.rentafen.car_maintenance.R;

public abstract class AuthorizedCheckViewBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout rootView;

  public AuthorizedCheckViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout rootView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootView = rootView;
  }

  @NonNull
  public static AuthorizedCheckViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AuthorizedCheckViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the view to root; false only borrows root's layout parameters.
    return ViewDataBinding.<AuthorizedCheckViewBinding>inflateInternal(inflater, R.layout.authorized_check_view, root, attachToRoot, component);
  }

  @NonNull
  public static AuthorizedCheckViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AuthorizedCheckViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the caller must add the returned root itself.
    return ViewDataBinding.<AuthorizedCheckViewBinding>inflateInternal(inflater, R.layout.authorized_check_view, null, false, component);
  }

  public static AuthorizedCheckViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AuthorizedCheckViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects a view inflated from authorized_check_view.
    return (AuthorizedCheckViewBinding)bind(component, view, R.layout.authorized_check_view);
  }
}
