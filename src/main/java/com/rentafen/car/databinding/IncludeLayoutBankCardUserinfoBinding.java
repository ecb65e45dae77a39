/*
 * Defines the abstract data-binding type for the include_layout_bank_card_userinfo layout and
 * exposes two EditTextWithDelView inputs (name and identity number) plus a plain TextView for the
 * phone as final fields. The inflate overloads create that layout through
 * ViewDataBinding.inflateInternal. The bind overloads wrap an existing view. Overloads without a
 * component fall back to DataBindingUtil.getDefaultComponent(), and the concrete subclass supplies
 * the field values.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanrifen.commonui.edittext.EditTextWithDelView;
import com.rentafen.car.R;

public abstract class IncludeLayoutBankCardUserinfoBinding extends ViewDataBinding {
  @NonNull
  public final EditTextWithDelView etIdentityNum;

  @NonNull
  public final EditTextWithDelView etName;

  @NonNull
  public final TextView etPhone;

  /**
   * etPhone is typed as TextView, not EditTextWithDelView, so callers cannot rely on the
   * delete-enabled input behaviour for it.
   */
  public IncludeLayoutBankCardUserinfoBinding(Object _bindingComponent, View _root,
      int _localFieldCount, EditTextWithDelView etIdentityNum, EditTextWithDelView etName,
      TextView etPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etIdentityNum = etIdentityNum;
    this.etName = etName;
    this.etPhone = etPhone;
  }

  @NonNull
  public static IncludeLayoutBankCardUserinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and defers to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeLayoutBankCardUserinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is false, root only provides layout params. When it is true, the view is
    // added to root, which must then be non-null.
    return ViewDataBinding.<IncludeLayoutBankCardUserinfoBinding>inflateInternal(inflater, R.layout.include_layout_bank_card_userinfo, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeLayoutBankCardUserinfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeLayoutBankCardUserinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so no parent layout params are applied to the root.
    return ViewDataBinding.<IncludeLayoutBankCardUserinfoBinding>inflateInternal(inflater, R.layout.include_layout_bank_card_userinfo, null, false, component);
  }

  public static IncludeLayoutBankCardUserinfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeLayoutBankCardUserinfoBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The layout id selects the matching binding class. The cast relies on the view having been
    // inflated from include_layout_bank_card_userinfo.
    return (IncludeLayoutBankCardUserinfoBinding)bind(component, view, R.layout.include_layout_bank_card_userinfo);
  }
}
