/*
 * Declares the abstract binding for the car unbind layout: its four views, which are set once in
 * the constructor, and one bindable LiveData<SecurityServicePassword> named uiData. The concrete
 * subclass implements setUiData and fills the views from that data. Every inflate and bind
 * overload funnels into the data-binding library with the fragment_car_unbind layout id, using the
 * default binding component when none is given.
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
import androidx.lifecycle.LiveData;

import com.airbnb.lottie.LottieAnimationView;
import com.lanrifen.commonui.vcedittext.VerificationCodeEditText;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.data.ui.SecurityServicePassword;

public abstract class FragmentCarUnbindBinding extends ViewDataBinding {
  @NonNull
  public final VerificationCodeEditText editCode;

  @NonNull
  public final LottieAnimationView loadingProgress;

  @NonNull
  public final TextView tvBottom;

  @NonNull
  public final TextView tvVinCode;

  /**
   * Holds the LiveData most recently passed to setUiData; getUiData returns it and it stays null
   * until a value is set.
   */
  @Bindable
  public LiveData<SecurityServicePassword> mUiData;

  public FragmentCarUnbindBinding(Object _bindingComponent, View _root, int _localFieldCount,
      VerificationCodeEditText editCode, LottieAnimationView loadingProgress, TextView tvBottom,
      TextView tvVinCode) {
    // _localFieldCount tells the base class how many observable fields the subclass will register.
    super(_bindingComponent, _root, _localFieldCount);
    this.editCode = editCode;
    this.loadingProgress = loadingProgress;
    this.tvBottom = tvBottom;
    this.tvVinCode = tvVinCode;
  }

  /**
   * The implementation must also register the LiveData for observation and request a rebind, not
   * just store it.
   */
  public abstract void setUiData(@Nullable LiveData<SecurityServicePassword> uiData);

  @Nullable
  public LiveData<SecurityServicePassword> getUiData() {
    return mUiData;
  }

  @NonNull
  public static FragmentCarUnbindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The LayoutInflater overloads differ only in whether a parent and attach flag are passed; the
    // one without a parent inflates with a null parent and attachToRoot false.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCarUnbindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentCarUnbindBinding>inflateInternal(inflater, R.layout.fragment_car_unbind, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentCarUnbindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentCarUnbindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentCarUnbindBinding>inflateInternal(inflater, R.layout.fragment_car_unbind, null, false, component);
  }

  /**
   * Binds an already inflated view, which must come from fragment_car_unbind, since the result is
   * cast to this type.
   */
  public static FragmentCarUnbindBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentCarUnbindBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentCarUnbindBinding)bind(component, view, R.layout.fragment_car_unbind);
  }
}
