/*
 * Declares the data-binding base for the activity_add_bank_card layout: one final field per id'd
 * view, including two nested bindings for included layouts, all set once through the constructor.
 * The static inflate and bind overloads do not build anything themselves. They pass the layout id
 * to ViewDataBinding, which creates the concrete binding for that layout and casts it back to this
 * type. Overloads without a component argument fill it in from
 * DataBindingUtil.getDefaultComponent.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.bigkoo.katafoundation.view.topbar.CollapsibleTitleToolbar;
import com.rentafen.car.R;

public abstract class ActivityAddBankCardBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout bankCardItem;

  @NonNull
  public final LinearLayout bankCardView;

  @NonNull
  public final ConstraintLayout clBank;

  @NonNull
  public final ConstraintLayout clIdFont;

  @NonNull
  public final LinearLayout identityView;

  @NonNull
  public final ImageView ivBankCard;

  @NonNull
  public final ImageView ivIdCardFrontAdd;

  @NonNull
  public final TextView ivIdCardFrontAddHint;

  @NonNull
  public final ImageView ivIdFront;

  /**
   * Unlike the plain views, this and layoutUserInfo are themselves bindings with their own pending
   * state, which the concrete subclass forwards invalidation, lifecycle owner and execution to.
   */
  @NonNull
  public final IncludeLayoutAddBankcardBinding layoutBank;

  @NonNull
  public final IncludeLayoutBankCardUserinfoBinding layoutUserInfo;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final MediumBoldTextView titleText;

  @NonNull
  public final CollapsibleTitleToolbar topBarView;

  @NonNull
  public final TextView tvBankCardName;

  @NonNull
  public final TextView tvBankCardNo;

  @NonNull
  public final TextView tvFailReason;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvTips;

  /**
   * _localFieldCount tells the ViewDataBinding superclass how many observable local fields to
   * track listeners for; the subclass passes 2, one per nested binding.
   */
  public ActivityAddBankCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout bankCardItem, LinearLayout bankCardView, ConstraintLayout clBank,
      ConstraintLayout clIdFont, LinearLayout identityView, ImageView ivBankCard,
      ImageView ivIdCardFrontAdd, TextView ivIdCardFrontAddHint, ImageView ivIdFront,
      IncludeLayoutAddBankcardBinding layoutBank, IncludeLayoutBankCardUserinfoBinding layoutUserInfo,
      NestedScrollView nestedScrollView, MediumBoldTextView titleText,
      CollapsibleTitleToolbar topBarView, TextView tvBankCardName, TextView tvBankCardNo,
      TextView tvFailReason, TextView tvSubmit, TextView tvTips) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bankCardItem = bankCardItem;
    this.bankCardView = bankCardView;
    this.clBank = clBank;
    this.clIdFont = clIdFont;
    this.identityView = identityView;
    this.ivBankCard = ivBankCard;
    this.ivIdCardFrontAdd = ivIdCardFrontAdd;
    this.ivIdCardFrontAddHint = ivIdCardFrontAddHint;
    this.ivIdFront = ivIdFront;
    this.layoutBank = layoutBank;
    this.layoutUserInfo = layoutUserInfo;
    this.nestedScrollView = nestedScrollView;
    this.titleText = titleText;
    this.topBarView = topBarView;
    this.tvBankCardName = tvBankCardName;
    this.tvBankCardNo = tvBankCardNo;
    this.tvFailReason = tvFailReason;
    this.tvSubmit = tvSubmit;
    this.tvTips = tvTips;
  }

  @NonNull
  public static ActivityAddBankCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddBankCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and asks the data binding mapper for the binding tied to
    // this layout id; the cast holds only because that id maps to a subclass of this type.
    return (ActivityAddBankCardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_add_bank_card, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAddBankCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddBankCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and no attach, so the inflated root is detached and has no parent
    // layout params.
    return (ActivityAddBankCardBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_add_bank_card, null, false, component);
  }

  public static ActivityAddBankCardBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAddBankCardBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_add_bank_card tree, since the lookup is keyed by
    // this layout id.
    return (ActivityAddBankCardBinding)bind(component, view, R.layout.activity_add_bank_card);
  }
}
