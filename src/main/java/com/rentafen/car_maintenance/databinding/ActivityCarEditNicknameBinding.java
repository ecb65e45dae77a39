/*
 * Declares the typed binding for the nickname edit screen. It holds the three views of the
 * activity_car_edit_nickname layout, and every static factory inflates or binds that same layout.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.commonui.edittext.EditTextWithDelView;
import com.rentafen.car_maintenance.R;

/**
 * Abstract; the concrete object returned by the factories adds the binding logic.
 */
public abstract class ActivityCarEditNicknameBinding extends ViewDataBinding {
  @NonNull
  public final EditTextWithDelView etValue;

  @NonNull
  public final TopBarView topBarView;

  @NonNull
  public final TextView tvCommit;

  /**
   * Receives views already located by the subclass; _localFieldCount goes to ViewDataBinding
   * unchanged.
   */
  public ActivityCarEditNicknameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditTextWithDelView etValue, TopBarView topBarView, TextView tvCommit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etValue = etValue;
    this.topBarView = topBarView;
    this.tvCommit = tvCommit;
  }

  @NonNull
  public static ActivityCarEditNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCarEditNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding the library creates for it.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_car_edit_nickname, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCarEditNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with the default component, which leads to a null parent and no attaching.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityCarEditNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passing a null parent with attachToRoot false leaves the root detached and without layout
    // params from a parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.activity_car_edit_nickname, null, false, component);
  }

  public static ActivityCarEditNicknameBinding bind(@NonNull View view) {
    // view must be the root of an activity_car_edit_nickname layout, since that layout id is what
    // the lookup uses.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCarEditNicknameBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityCarEditNicknameBinding)bind(component, view, R.layout.activity_car_edit_nickname);
  }
}
