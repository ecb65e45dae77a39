/*
 * Holds typed references to the views of the activity_bank_book_pay layout that carry an id, so
 * callers reach them as fields instead of looking each one up. Both inflate overloads build the
 * view tree and pass its root to bind. bind finds each required child in a fixed order, wraps the
 * included balance block in its own binding, and hands everything to the constructor. The first
 * view that cannot be found stops the search and raises an exception naming its id. The object
 * keeps no other state: every field is final and set once.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

/**
 * Implements ViewBinding only, with no variables or rebinding; it is a plain holder of view
 * references.
 */
public final class ActivityBankBookPayBinding implements ViewBinding {
  /**
   * The layout's top element, returned by getRoot. bind obtains it by casting the view it was
   * given, so the layout must start with a LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clPayInfo;

  @NonNull
  public final View div1;

  @NonNull
  public final ImageView dalvirenLogo;

  /**
   * This is not a view but the binding of the included balance layout. The views inside that
   * include are reached through its own fields.
   */
  @NonNull
  public final IncludeBalanceInfoShotBinding includeBalanceInfoShot;

  @NonNull
  public final MediumBoldTextView labelAccount1;

  @NonNull
  public final TextView labelBankName1;

  @NonNull
  public final ConstraintLayout labelHeader;

  @NonNull
  public final TextView labelPay1;

  @NonNull
  public final TextView labelTip;

  @NonNull
  public final TextView labelToPay;

  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llPayAccountInfo;

  @NonNull
  public final LinearLayout llTransferNote;

  @NonNull
  public final TextView saveInfoToPhoto2;

  @NonNull
  public final LinearLayout tipList;

  @NonNull
  public final TextView tvBalanceMoneyValue2;

  @NonNull
  public final MediumBoldTextView tvBalanceMoneyValueLabel;

  /**
   * The binding keeps the plain and Copy2 text views as separate references with no link between
   * them; any text or listener is set by callers.
   */
  @NonNull
  public final TextView tvTransferAccountBankCount2;

  @NonNull
  public final TextView tvTransferAccountBankCountCopy2;

  @NonNull
  public final TextView tvTransferAccountBankName2;

  @NonNull
  public final TextView tvTransferAccountBankNameCopy2;

  @NonNull
  public final TextView tvTransferAccountName2;

  @NonNull
  public final TextView tvTransferAccountNameCopy2;

  @NonNull
  public final TextView tvTransferInfo2;

  @NonNull
  public final TextView tvTransferInfoCopy2;

  /**
   * Stores each reference as given, with no checks. bind is the usual way to obtain an instance,
   * because it only calls this once every argument has been found in the tree.
   */
  public ActivityBankBookPayBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clPayInfo, @NonNull View div1, @NonNull ImageView dalvirenLogo,
      @NonNull IncludeBalanceInfoShotBinding includeBalanceInfoShot,
      @NonNull MediumBoldTextView labelAccount1, @NonNull TextView labelBankName1,
      @NonNull ConstraintLayout labelHeader, @NonNull TextView labelPay1,
      @NonNull TextView labelTip, @NonNull TextView labelToPay, @NonNull View line,
      @NonNull LinearLayout llPayAccountInfo, @NonNull LinearLayout llTransferNote,
      @NonNull TextView saveInfoToPhoto2, @NonNull LinearLayout tipList,
      @NonNull TextView tvBalanceMoneyValue2,
      @NonNull MediumBoldTextView tvBalanceMoneyValueLabel,
      @NonNull TextView tvTransferAccountBankCount2,
      @NonNull TextView tvTransferAccountBankCountCopy2,
      @NonNull TextView tvTransferAccountBankName2,
      @NonNull TextView tvTransferAccountBankNameCopy2, @NonNull TextView tvTransferAccountName2,
      @NonNull TextView tvTransferAccountNameCopy2, @NonNull TextView tvTransferInfo2,
      @NonNull TextView tvTransferInfoCopy2) {
    this.rootView = rootView;
    this.clPayInfo = clPayInfo;
    this.div1 = div1;
    this.dalvirenLogo = dalvirenLogo;
    this.includeBalanceInfoShot = includeBalanceInfoShot;
    this.labelAccount1 = labelAccount1;
    this.labelBankName1 = labelBankName1;
    this.labelHeader = labelHeader;
    this.labelPay1 = labelPay1;
    this.labelTip = labelTip;
    this.labelToPay = labelToPay;
    this.line = line;
    this.llPayAccountInfo = llPayAccountInfo;
    this.llTransferNote = llTransferNote;
    this.saveInfoToPhoto2 = saveInfoToPhoto2;
    this.tipList = tipList;
    this.tvBalanceMoneyValue2 = tvBalanceMoneyValue2;
    this.tvBalanceMoneyValueLabel = tvBalanceMoneyValueLabel;
    this.tvTransferAccountBankCount2 = tvTransferAccountBankCount2;
    this.tvTransferAccountBankCountCopy2 = tvTransferAccountBankCountCopy2;
    this.tvTransferAccountBankName2 = tvTransferAccountBankName2;
    this.tvTransferAccountBankNameCopy2 = tvTransferAccountBankNameCopy2;
    this.tvTransferAccountName2 = tvTransferAccountName2;
    this.tvTransferAccountNameCopy2 = tvTransferAccountNameCopy2;
    this.tvTransferInfo2 = tvTransferInfo2;
    this.tvTransferInfoCopy2 = tvTransferInfoCopy2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Satisfies the ViewBinding contract, for example so an activity can pass this view to
    // setContentView.
    return rootView;
  }

  @NonNull
  public static ActivityBankBookPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBankBookPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build the root's layout params from it. Passing false stops
    // the inflater attaching, so root is the layout's own top view rather than parent.
    View root = inflater.inflate(R.layout.activity_bank_book_pay, parent, false);
    // With attachToParent true, parent must be non-null; otherwise this addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBankBookPayBinding bind(@NonNull View rootView) {
    // Assigned before every lookup so that, after a break, it still holds the id that was not
    // found.
    int id;
    // Each null lookup breaks out of this labelled block. The constructor is reached only when all
    // lookups succeed, so leaving the block normally always means a view is missing.
    missingId: {
      id = R.id.cl_pay_info;
      // findChildViewById searches below rootView rather than rootView itself, and returns null
      // when nothing matches.
      ConstraintLayout clPayInfo = ViewBindings.findChildViewById(rootView, id);
      if (clPayInfo == null) {
        break missingId;
      }

      id = R.id.div1;
      View div1 = ViewBindings.findChildViewById(rootView, id);
      if (div1 == null) {
        break missingId;
      }

      id = R.id.dalviren_logo;
      ImageView dalvirenLogo = ViewBindings.findChildViewById(rootView, id);
      if (dalvirenLogo == null) {
        break missingId;
      }

      id = R.id.include_balanceInfoShot;
      View includeBalanceInfoShot = ViewBindings.findChildViewById(rootView, id);
      if (includeBalanceInfoShot == null) {
        break missingId;
      }
      // The include's root view is wrapped in its own binding before the remaining lookups
      // continue.
      IncludeBalanceInfoShotBinding binding_includeBalanceInfoShot = IncludeBalanceInfoShotBinding.bind(includeBalanceInfoShot);

      id = R.id.label_account_1;
      MediumBoldTextView labelAccount1 = ViewBindings.findChildViewById(rootView, id);
      if (labelAccount1 == null) {
        break missingId;
      }

      id = R.id.label_bank_name_1;
      TextView labelBankName1 = ViewBindings.findChildViewById(rootView, id);
      if (labelBankName1 == null) {
        break missingId;
      }

      id = R.id.label_header;
      ConstraintLayout labelHeader = ViewBindings.findChildViewById(rootView, id);
      if (labelHeader == null) {
        break missingId;
      }

      id = R.id.label_pay_1;
      TextView labelPay1 = ViewBindings.findChildViewById(rootView, id);
      if (labelPay1 == null) {
        break missingId;
      }

      id = R.id.label_tip;
      TextView labelTip = ViewBindings.findChildViewById(rootView, id);
      if (labelTip == null) {
        break missingId;
      }

      id = R.id.label_to_pay;
      TextView labelToPay = ViewBindings.findChildViewById(rootView, id);
      if (labelToPay == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_pay_account_info;
      LinearLayout llPayAccountInfo = ViewBindings.findChildViewById(rootView, id);
      if (llPayAccountInfo == null) {
        break missingId;
      }

      id = R.id.ll_transfer_note;
      LinearLayout llTransferNote = ViewBindings.findChildViewById(rootView, id);
      if (llTransferNote == null) {
        break missingId;
      }

      id = R.id.save_info_to_photo2;
      TextView saveInfoToPhoto2 = ViewBindings.findChildViewById(rootView, id);
      if (saveInfoToPhoto2 == null) {
        break missingId;
      }

      id = R.id.tipList;
      LinearLayout tipList = ViewBindings.findChildViewById(rootView, id);
      if (tipList == null) {
        break missingId;
      }

      id = R.id.tv_balance_money_value2;
      TextView tvBalanceMoneyValue2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceMoneyValue2 == null) {
        break missingId;
      }

      id = R.id.tv_balance_money_value_label;
      MediumBoldTextView tvBalanceMoneyValueLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceMoneyValueLabel == null) {
        break missingId;
      }

      id = R.id.tv_transfer_account_bank_count2;
      TextView tvTransferAccountBankCount2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferAccountBankCount2 == null) {
        break missingId;
      }

      id = R.id.tv_transfer_account_bank_count_copy2;
      TextView tvTransferAccountBankCountCopy2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferAccountBankCountCopy2 == null) {
        break missingId;
      }

      id = R.id.tv_transfer_account_bank_name2;
      TextView tvTransferAccountBankName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferAccountBankName2 == null) {
        break missingId;
      }

      id = R.id.tv_transfer_account_bank_name_copy2;
      TextView tvTransferAccountBankNameCopy2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferAccountBankNameCopy2 == null) {
        break missingId;
      }

      id = R.id.tv_transfer_account_name2;
      TextView tvTransferAccountName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferAccountName2 == null) {
        break missingId;
      }

      id = R.id.tv_transfer_account_name_copy2;
      TextView tvTransferAccountNameCopy2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferAccountNameCopy2 == null) {
        break missingId;
      }

      id = R.id.tv_transfer_info2;
      TextView tvTransferInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferInfo2 == null) {
        break missingId;
      }

      id = R.id.tv_transfer_info_copy2;
      TextView tvTransferInfoCopy2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferInfoCopy2 == null) {
        break missingId;
      }

      // The cast requires the given view to be a LinearLayout. Any other root type fails here with
      // a ClassCastException, even though every lookup succeeded.
      return new ActivityBankBookPayBinding((LinearLayout) rootView, clPayInfo, div1, dalvirenLogo,
          binding_includeBalanceInfoShot, labelAccount1, labelBankName1, labelHeader, labelPay1,
          labelTip, labelToPay, line, llPayAccountInfo, llTransferNote, saveInfoToPhoto2, tipList,
          tvBalanceMoneyValue2, tvBalanceMoneyValueLabel, tvTransferAccountBankCount2,
          tvTransferAccountBankCountCopy2, tvTransferAccountBankName2,
          tvTransferAccountBankNameCopy2, tvTransferAccountName2, tvTransferAccountNameCopy2,
          tvTransferInfo2, tvTransferInfoCopy2);
    }
    // Example: if dalviren_logo is absent, the search stops at that lookup with id left at
    // R.id.dalviren_logo. Later views are never searched, and the message names that resource in
    // getResourceName's package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
