/*
 * Declares typed fields for the views of the activity_bank_card_sign_preview data-binding layout:
 * a CollapsibleTitleToolbar, a ConstraintLayout with an image view, and three text views. The
 * static inflate and bind overloads identify the layout by
 * R.layout.activity_bank_card_sign_preview and leave the view lookup to the base class and its
 * concrete subclass. Overloads without a component argument use DataBindingUtil's default one.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bigkoo.katafoundation.view.topbar.CollapsibleTitleToolbar;
import com.rentafen.car.R;

public abstract class ActivityBankCardSignPreviewBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clSign;

  @NonNull
  public final ImageView ivSign;

  @NonNull
  public final CollapsibleTitleToolbar topBarView;

  @NonNull
  public final TextView tvHtml;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTips;

  /**
   * Only stores the views the subclass already cast; _localFieldCount is forwarded to
   * ViewDataBinding, and the subclass here passes 0.
   */
  public ActivityBankCardSignPreviewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout clSign, ImageView ivSign,
      CollapsibleTitleToolbar topBarView, TextView tvHtml, TextView tvSubmit, TextView tvTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clSign = clSign;
    this.ivSign = ivSign;
    this.topBarView = topBarView;
    this.tvHtml = tvHtml;
    this.tvSubmit = tvSubmit;
    this.tvTips = tvTips;
  }

  @NonNull
  public static ActivityBankCardSignPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Adds the default component and delegates to the deprecated overload, which calls
    // inflateInternal.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBankCardSignPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityBankCardSignPreviewBinding>inflateInternal(inflater, R.layout.activity_bank_card_sign_preview, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBankCardSignPreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, through the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBankCardSignPreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false attach leave the inflated tree unparented.
    return ViewDataBinding.<ActivityBankCardSignPreviewBinding>inflateInternal(inflater, R.layout.activity_bank_card_sign_preview, null, false, component);
  }

  public static ActivityBankCardSignPreviewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBankCardSignPreviewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view came from activity_bank_card_sign_preview, since the base
    // bind resolves the binding by that layout id.
    return (ActivityBankCardSignPreviewBinding)bind(component, view, R.layout.activity_bank_card_sign_preview);
  }
}
