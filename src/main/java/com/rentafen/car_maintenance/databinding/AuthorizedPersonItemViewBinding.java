/*
 * Abstract binding for authorized_person_item_view. It holds four image views, a
 * CountDownTextView, a name TextView and the PersonsAuthorizedCar they display. The views are
 * assigned once in the constructor. mItem changes only through the abstract setItem, which a
 * subclass implements to record the change and rebind. Static inflate and bind helpers call
 * ViewDataBinding.inflateInternal or bind with this layout id, and use
 * DataBindingUtil.getDefaultComponent() when no component is given.
 */
package com.rentafen.car_maintenance.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lanrifen.commonui.textview.CountDownTextView;
import com.rentafen.car_maintenance.R;
import com.rentafen.car_maintenance.data.ui.PersonsAuthorizedCar;

public abstract class AuthorizedPersonItemViewBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconBack;

  @NonNull
  public final ImageView iconBletooth;

  @NonNull
  public final ImageView iconRemote;

  @NonNull
  public final ImageView ivHeader;

  /**
   * A CountDownTextView from com.lanrifen.commonui, unlike the plain TextView tvName.
   */
  @NonNull
  public final CountDownTextView tvDesc;

  @NonNull
  public final TextView tvName;

  @Bindable
  public PersonsAuthorizedCar mItem;

  /**
   * A subclass passes views in this parameter order, so slot casts must match it.
   */
  public AuthorizedPersonItemViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView iconBack, ImageView iconBletooth, ImageView iconRemote,
      ImageView ivHeader, CountDownTextView tvDesc, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconBack = iconBack;
    this.iconBletooth = iconBletooth;
    this.iconRemote = iconRemote;
    this.ivHeader = ivHeader;
    this.tvDesc = tvDesc;
    this.tvName = tvName;
  }

  public abstract void setItem(@Nullable PersonsAuthorizedCar item);

  @Nullable
  public PersonsAuthorizedCar getItem() {
    // May return null before any setItem.
    return mItem;
  }

  @NonNull
  public static AuthorizedPersonItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AuthorizedPersonItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view joins root; otherwise root only supplies layout parameters.
    return ViewDataBinding.<AuthorizedPersonItemViewBinding>inflateInternal(inflater, R.layout.authorized_person_item_view, root, attachToRoot, component);
  }

  @NonNull
  public static AuthorizedPersonItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AuthorizedPersonItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent, so the returned root is detached.
    return ViewDataBinding.<AuthorizedPersonItemViewBinding>inflateInternal(inflater, R.layout.authorized_person_item_view, null, false, component);
  }

  public static AuthorizedPersonItemViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AuthorizedPersonItemViewBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast expects a view inflated from authorized_person_item_view.
    return (AuthorizedPersonItemViewBinding)bind(component, view, R.layout.authorized_person_item_view);
  }
}
