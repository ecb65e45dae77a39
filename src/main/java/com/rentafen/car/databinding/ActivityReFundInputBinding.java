/*
 * Gives typed access to the views of the activity_re_fund_input layout through AndroidX data
 * binding. Every static inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind, passing this layout's resource id and a binding component. The overloads
 * that take no component use DataBindingUtil.getDefaultComponent(). The framework creates a
 * concrete subclass for the layout. That subclass passes each view it finds to the constructor
 * here, which stores it in a public final field for callers.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bigkoo.katafoundation.view.topbar.CollapsibleTitleToolbar;
import com.lanrifen.commonui.edittext.EditTextWithDelView;
import com.rentafen.car.R;

public abstract class ActivityReFundInputBinding extends ViewDataBinding {
  @NonNull
  public final EditTextWithDelView etBankName;

  @NonNull
  public final EditTextWithDelView etName;

  @NonNull
  public final EditText etNumber;

  @NonNull
  public final Guideline guideline1;

  @NonNull
  public final Guideline guideline2;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final CollapsibleTitleToolbar topBarView;

  @NonNull
  public final TextView tvSubmit;

  public ActivityReFundInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditTextWithDelView etBankName, EditTextWithDelView etName, EditText etNumber,
      Guideline guideline1, Guideline guideline2, Guideline guideline3, ImageView ivScan,
      CollapsibleTitleToolbar topBarView, TextView tvSubmit) {
    // The base class keeps the component, the root view and the number of observable local fields.
    // The subclass shown passes 0 for that number, since nothing in this layout is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.etBankName = etBankName;
    this.etName = etName;
    this.etNumber = etNumber;
    this.guideline1 = guideline1;
    this.guideline2 = guideline2;
    this.guideline3 = guideline3;
    this.ivScan = ivScan;
    this.topBarView = topBarView;
    this.tvSubmit = tvSubmit;
  }

  @NonNull
  public static ActivityReFundInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityReFundInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false means the layout's root element gets no layout
    // parameters from a parent, and the caller must add the returned root to a view tree itself.
    return ViewDataBinding.<ActivityReFundInputBinding>inflateInternal(inflater, R.layout.activity_re_fund_input, null, false, component);
  }

  @NonNull
  public static ActivityReFundInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityReFundInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // A non-null root lets the inflated root element take layout parameters from that parent. When
    // attachToRoot is true, the view is also added to root.
    return ViewDataBinding.<ActivityReFundInputBinding>inflateInternal(inflater, R.layout.activity_re_fund_input, root, attachToRoot, component);
  }

  public static ActivityReFundInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityReFundInputBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated. The cast assumes the framework returns a binding of
    // this class for the activity_re_fund_input layout id passed here.
    return (ActivityReFundInputBinding)bind(component, view, R.layout.activity_re_fund_input);
  }
}
