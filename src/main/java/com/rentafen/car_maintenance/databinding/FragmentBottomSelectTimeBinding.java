/*
 * Declares the binding for a time-selection layout: a checkbox, text views, background and stub
 * views, and three FixWheelView wheels for day, hour and minute. It also holds one bindable
 * variable, a LiveData of Long named time. The implementing class supplies setTime and the binding
 * pass, while getTime returns the stored field. The static inflate and bind methods reach
 * ViewDataBinding with the fragment_bottom_select_time layout id, and the shorter overloads use
 * the default component.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.view.wiget.time.FixWheelView;

public abstract class FragmentBottomSelectTimeBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox cbTop;

  @NonNull
  public final View topView;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final View vStub;

  @NonNull
  public final View viewBg1;

  @NonNull
  public final ConstraintLayout viewBg2;

  @NonNull
  public final FixWheelView wheelDay;

  @NonNull
  public final FixWheelView wheelHour;

  @NonNull
  public final FixWheelView wheelMin;

  /**
   * Holds the LiveData last passed to setTime; it stays null until a caller sets it, and getTime
   * returns it unchanged.
   */
  @Bindable
  public LiveData<Long> mTime;

  /**
   * Only stores the views passed in by the implementing class; the local field count tells the
   * base class how many observed fields that class registers.
   */
  public FragmentBottomSelectTimeBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CheckBox cbTop, View topView, TextView tvDesc, TextView tvLeft,
      TextView tvRight, View vStub, View viewBg1, ConstraintLayout viewBg2, FixWheelView wheelDay,
      FixWheelView wheelHour, FixWheelView wheelMin) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cbTop = cbTop;
    this.topView = topView;
    this.tvDesc = tvDesc;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
    this.vStub = vStub;
    this.viewBg1 = viewBg1;
    this.viewBg2 = viewBg2;
    this.wheelDay = wheelDay;
    this.wheelHour = wheelHour;
    this.wheelMin = wheelMin;
  }

  /**
   * Implemented by the concrete binding, which stores the value in mTime and schedules a rebind.
   */
  public abstract void setTime(@Nullable LiveData<Long> time);

  @Nullable
  public LiveData<Long> getTime() {
    return mTime;
  }

  @NonNull
  public static FragmentBottomSelectTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBottomSelectTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent and without attaching, so the caller adds the root view itself.
    return ViewDataBinding.<FragmentBottomSelectTimeBinding>inflateInternal(inflater, R.layout.fragment_bottom_select_time, null, false, component);
  }

  @NonNull
  public static FragmentBottomSelectTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentBottomSelectTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated layout is added to root as a child.
    return ViewDataBinding.<FragmentBottomSelectTimeBinding>inflateInternal(inflater, R.layout.fragment_bottom_select_time, root, attachToRoot, component);
  }

  public static FragmentBottomSelectTimeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentBottomSelectTimeBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout, casting the result from the generic bind
    // call.
    return (FragmentBottomSelectTimeBinding)bind(component, view, R.layout.fragment_bottom_select_time);
  }
}
