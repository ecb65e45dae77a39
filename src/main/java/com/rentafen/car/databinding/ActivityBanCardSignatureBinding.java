/*
 * Declares the typed fields for the activity_ban_card_signature data-binding layout: a signature
 * view, a collapsible toolbar, and cancel, confirm and tips text views. The class is abstract. Its
 * static inflate and bind methods pass the layout id to ViewDataBinding, which returns an instance
 * of a subclass with these fields filled. Overloads without a component use DataBindingUtil's
 * default component, and the overloads that take a component directly are deprecated.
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

import com.bigkoo.katafoundation.view.topbar.CollapsibleTitleToolbar;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.view.SignatureView;

public abstract class ActivityBanCardSignatureBinding extends ViewDataBinding {
  @NonNull
  public final SignatureView signatureView;

  @NonNull
  public final CollapsibleTitleToolbar topBarView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvTips;

  /**
   * Forwards the binding component, the root and the count of observed local fields to
   * ViewDataBinding, then stores the views.
   */
  public ActivityBanCardSignatureBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SignatureView signatureView, CollapsibleTitleToolbar topBarView, TextView tvCancel,
      TextView tvConfirm, TextView tvTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.signatureView = signatureView;
    this.topBarView = topBarView;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvTips = tvTips;
  }

  @NonNull
  public static ActivityBanCardSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default component from DataBindingUtil, so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBanCardSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates this layout with the given parent and attach flag and returns the
    // matching binding.
    return ViewDataBinding.<ActivityBanCardSignatureBinding>inflateInternal(inflater, R.layout.activity_ban_card_signature, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBanCardSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent, no attaching and the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBanCardSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityBanCardSignatureBinding>inflateInternal(inflater, R.layout.activity_ban_card_signature, null, false, component);
  }

  public static ActivityBanCardSignatureBinding bind(@NonNull View view) {
    // Uses the default component; view should be the root of this layout so that the result fits
    // the cast below.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBanCardSignatureBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast narrows the general ViewDataBinding result to this type.
    return (ActivityBanCardSignatureBinding)bind(component, view, R.layout.activity_ban_card_signature);
  }
}
