/*
 * Binds the views of the include_balance_info_shot layout into final typed fields, using the same
 * flow as the other bindings: inflate builds the tree, optionally attaches it, and passes the root
 * to bind. bind searches for all sixteen required children in declaration order, leaves the
 * labelled block at the first one absent, and turns that ID into the exception message. The
 * constructor runs only once every view has been found. Unlike IncludeBalanceInfoBinding, this
 * class holds no nested binding, and its root is a LinearLayout rather than a FrameLayout.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * 余额信息
 */
public final class IncludeBalanceInfoShotBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, so this layout's top element must be one.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clPayInfo;

  @NonNull
  public final MediumBoldTextView labelAccount1;

  @NonNull
  public final TextView labelBankName1;

  @NonNull
  public final ConstraintLayout labelHeader;

  @NonNull
  public final MediumBoldTextView labelPay1;

  @NonNull
  public final TextView labelTip;

  @NonNull
  public final TextView labelToPay;

  /**
   * Typed as plain View, so any view class carrying the ID line satisfies the lookup.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llPayAccountInfo;

  @NonNull
  public final LinearLayout llTransferNote;

  /**
   * Looked up by R.id.tipList, whose spelling must match the layout exactly, like every other ID
   * here.
   */
  @NonNull
  public final LinearLayout tipList;

  @NonNull
  public final MediumBoldTextView tvBalanceMoneyValue2;

  @NonNull
  public final TextView tvTransferAccountBankCount2;

  @NonNull
  public final TextView tvTransferAccountBankName2;

  @NonNull
  public final TextView tvTransferAccountName2;

  @NonNull
  public final TextView tvTransferInfo2;

  /**
   * Stores references without checks; bind is the path that guarantees each argument was actually
   * found in the tree.
   */
  public IncludeBalanceInfoShotBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clPayInfo, @NonNull MediumBoldTextView labelAccount1,
      @NonNull TextView labelBankName1, @NonNull ConstraintLayout labelHeader,
      @NonNull MediumBoldTextView labelPay1, @NonNull TextView labelTip,
      @NonNull TextView labelToPay, @NonNull View line, @NonNull LinearLayout llPayAccountInfo,
      @NonNull LinearLayout llTransferNote, @NonNull LinearLayout tipList,
      @NonNull MediumBoldTextView tvBalanceMoneyValue2,
      @NonNull TextView tvTransferAccountBankCount2,
      @NonNull TextView tvTransferAccountBankName2, @NonNull TextView tvTransferAccountName2,
      @NonNull TextView tvTransferInfo2) {
    this.rootView = rootView;
    this.clPayInfo = clPayInfo;
    this.labelAccount1 = labelAccount1;
    this.labelBankName1 = labelBankName1;
    this.labelHeader = labelHeader;
    this.labelPay1 = labelPay1;
    this.labelTip = labelTip;
    this.labelToPay = labelToPay;
    this.line = line;
    this.llPayAccountInfo = llPayAccountInfo;
    this.llTransferNote = llTransferNote;
    this.tipList = tipList;
    this.tvBalanceMoneyValue2 = tvBalanceMoneyValue2;
    this.tvTransferAccountBankCount2 = tvTransferAccountBankCount2;
    this.tvTransferAccountBankName2 = tvTransferAccountBankName2;
    this.tvTransferAccountName2 = tvTransferAccountName2;
    this.tvTransferInfo2 = tvTransferInfo2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout stored at construction, the same object bind received.
    return rootView;
  }

  @NonNull
  public static IncludeBalanceInfoShotBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays unattached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeBalanceInfoShotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params for the root, but attachment is deferred. If attachToParent is
    // true, parent must not be null, because addView is then called on it.
    View root = inflater.inflate(R.layout.include_balance_info_shot, parent, false);
    if (attachToParent) {
      // Adding the view here keeps the binding's root as the inflated layout and not the parent.
      parent.addView(root);
    }
    // Validates the fresh tree at once, so a layout missing an ID fails inside inflate.
    return bind(root);
  }

  @NonNull
  public static IncludeBalanceInfoShotBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds that view's ID for the error message.
    int id;
    // Each step sets id before searching. For example, if cl_pay_info and label_account_1 exist
    // but label_bank_name_1 does not, the break leaves id at R.id.label_bank_name_1, and the
    // message reports only that first miss.
    missingId: {
      id = R.id.cl_pay_info;
      // findChildViewById looks only below rootView, so an ID on the root itself counts as
      // missing. A found view of the wrong class throws ClassCastException on this assignment.
      ConstraintLayout clPayInfo = ViewBindings.findChildViewById(rootView, id);
      if (clPayInfo == null) {
        break missingId;
      }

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
      MediumBoldTextView labelPay1 = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.tipList;
      LinearLayout tipList = ViewBindings.findChildViewById(rootView, id);
      if (tipList == null) {
        break missingId;
      }

      id = R.id.tv_balance_money_value2;
      MediumBoldTextView tvBalanceMoneyValue2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceMoneyValue2 == null) {
        break missingId;
      }

      id = R.id.tv_transfer_account_bank_count2;
      TextView tvTransferAccountBankCount2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferAccountBankCount2 == null) {
        break missingId;
      }

      id = R.id.tv_transfer_account_bank_name2;
      TextView tvTransferAccountBankName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferAccountBankName2 == null) {
        break missingId;
      }

      id = R.id.tv_transfer_account_name2;
      TextView tvTransferAccountName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferAccountName2 == null) {
        break missingId;
      }

      id = R.id.tv_transfer_info2;
      TextView tvTransferInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferInfo2 == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded. A root that is not a LinearLayout fails
      // this cast with ClassCastException.
      return new IncludeBalanceInfoShotBinding((LinearLayout) rootView, clPayInfo, labelAccount1,
          labelBankName1, labelHeader, labelPay1, labelTip, labelToPay, line, llPayAccountInfo,
          llTransferNote, tipList, tvBalanceMoneyValue2, tvTransferAccountBankCount2,
          tvTransferAccountBankName2, tvTransferAccountName2, tvTransferInfo2);
    }
    // Builds a readable resource name from the ID for the message; an ID unknown to the resources
    // makes getResourceName throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning a partial binding, so no caller can see some fields unset.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
