/*
 * Defines the abstract data-binding type for the include_layout_add_bankcard layout and exposes
 * the layout's three EditTextWithDelView inputs as final fields. The inflate overloads build the
 * layout through ViewDataBinding.inflateInternal. The bind overloads wrap a view that is already
 * inflated. Overloads without a component argument pass DataBindingUtil.getDefaultComponent(). The
 * concrete subclass in this document fills the fields through the constructor.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanrifen.commonui.edittext.EditTextWithDelView;
import com.rentafen.car.R;

public abstract class IncludeLayoutAddBankcardBinding extends ViewDataBinding {
  @NonNull
  public final EditTextWithDelView etBankName;

  @NonNull
  public final EditTextWithDelView etBankNum;

  @NonNull
  public final EditTextWithDelView etUserName;

  /**
   * _localFieldCount is handed unchanged to ViewDataBinding. The subclass in this document passes
   * 0, so no observable fields are tracked.
   */
  public IncludeLayoutAddBankcardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditTextWithDelView etBankName, EditTextWithDelView etBankNum, EditTextWithDelView etUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etBankName = etBankName;
    this.etBankNum = etBankNum;
    this.etUserName = etUserName;
  }

  @NonNull
  public static IncludeLayoutAddBankcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload, adding the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeLayoutAddBankcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params for the inflated view. With true,
    // the view is also added to root, so root must then be non-null.
    return ViewDataBinding.<IncludeLayoutAddBankcardBinding>inflateInternal(inflater, R.layout.include_layout_add_bankcard, root, attachToRoot, component);
  }

  @NonNull
  public static IncludeLayoutAddBankcardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IncludeLayoutAddBankcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and no attachment, so the root view gets no layout params until a caller
    // adds it to a container.
    return ViewDataBinding.<IncludeLayoutAddBankcardBinding>inflateInternal(inflater, R.layout.include_layout_add_bankcard, null, false, component);
  }

  public static IncludeLayoutAddBankcardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IncludeLayoutAddBankcardBinding bind(@NonNull View view, @Nullable Object component)
  {
    // Passes the layout id so the library can pick the binding class for that layout. The cast
    // then assumes the view came from include_layout_add_bankcard.
    return (IncludeLayoutAddBankcardBinding)bind(component, view, R.layout.include_layout_add_bankcard);
  }
}
