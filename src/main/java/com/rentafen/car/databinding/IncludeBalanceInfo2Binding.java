/*
 * Binds the include_balance_info2 layout, exposing its root ConstraintLayout and twenty-one
 * required descendants as final fields, including several text view pairs whose names differ only
 * by Copy. inflate builds the tree and delegates to bind. bind fills clPayInfo from the root
 * itself, then looks up the other twenty-one views by id in declaration order and throws on the
 * first one missing. Construction happens only after every lookup succeeds, so no field is null on
 * a built instance.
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

public final class IncludeBalanceInfo2Binding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView; bind fills it by casting the root, not by searching its
   * children.
   */
  @NonNull
  public final ConstraintLayout clPayInfo;

  /**
   * Typed as plain View, like line, so whatever view class the layout uses for this id passes the
   * lookup without a cast failure.
   */
  @NonNull
  public final View div1;

  @NonNull
  public final MediumBoldTextView labelAccount1;

  @NonNull
  public final TextView labelBankName1;

  /**
   * Found by searching the root's children, so unlike clPayInfo this is a nested ConstraintLayout
   * distinct from rootView.
   */
  @NonNull
  public final ConstraintLayout labelHeader;

  @NonNull
  public final MediumBoldTextView labelPay1;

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
  public final MediumBoldTextView tvBalanceMoneyValue2;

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
   * The NonNull annotations are not checked at runtime; only bind ensures every argument is a real
   * view, so direct callers must supply matching views from one tree.
   */
  public IncludeBalanceInfo2Binding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPayInfo, @NonNull View div1,
      @NonNull MediumBoldTextView labelAccount1, @NonNull TextView labelBankName1,
      @NonNull ConstraintLayout labelHeader, @NonNull MediumBoldTextView labelPay1,
      @NonNull TextView labelTip, @NonNull TextView labelToPay, @NonNull View line,
      @NonNull LinearLayout llPayAccountInfo, @NonNull LinearLayout llTransferNote,
      @NonNull TextView saveInfoToPhoto2, @NonNull LinearLayout tipList,
      @NonNull MediumBoldTextView tvBalanceMoneyValue2,
      @NonNull TextView tvTransferAccountBankCount2,
      @NonNull TextView tvTransferAccountBankCountCopy2,
      @NonNull TextView tvTransferAccountBankName2,
      @NonNull TextView tvTransferAccountBankNameCopy2, @NonNull TextView tvTransferAccountName2,
      @NonNull TextView tvTransferAccountNameCopy2, @NonNull TextView tvTransferInfo2,
      @NonNull TextView tvTransferInfoCopy2) {
    this.rootView = rootView;
    this.clPayInfo = clPayInfo;
    this.div1 = div1;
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
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeBalanceInfo2Binding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no parent-derived layout params; the caller decides where to
    // add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeBalanceInfo2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False only lets parent generate layout params; attaching is done by addView below, which
    // throws NullPointerException if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.include_balance_info2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return IncludeBalanceInfo2Binding.bind(root);
  }

  @NonNull
  public static IncludeBalanceInfo2Binding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    ConstraintLayout clPayInfo = (ConstraintLayout) rootView;

    int id;
    // A null result at any step breaks out of this labeled block, skipping the return; id then
    // still holds the id that failed, which the error path turns into a name.
    missingId: {
      id = R.id.div1;
      View div1 = ViewBindings.findChildViewById(rootView, id);
      if (div1 == null) {
        break missingId;
      }

      id = R.id.label_account_1;
      // The generic lookup result is assigned to MediumBoldTextView, so a plain TextView under
      // this id throws ClassCastException instead of reaching the missing-id message.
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

      // Because lookups run in this fixed order, when several views are missing only the earliest
      // in the sequence appears in the exception.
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
      MediumBoldTextView tvBalanceMoneyValue2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceMoneyValue2 == null) {
        break missingId;
      }

      // Each view and its Copy counterpart are separate required ids, so a layout that drops only
      // the Copy view still makes bind throw.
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

      // Casting the root again yields the same object already stored as clPayInfo, so rootView and
      // clPayInfo always refer to one view.
      return new IncludeBalanceInfo2Binding((ConstraintLayout) rootView, clPayInfo, div1,
          labelAccount1, labelBankName1, labelHeader, labelPay1, labelTip, labelToPay, line,
          llPayAccountInfo, llTransferNote, saveInfoToPhoto2, tipList, tvBalanceMoneyValue2,
          tvTransferAccountBankCount2, tvTransferAccountBankCountCopy2, tvTransferAccountBankName2,
          tvTransferAccountBankNameCopy2, tvTransferAccountName2, tvTransferAccountNameCopy2,
          tvTransferInfo2, tvTransferInfoCopy2);
    }
    // getResourceName returns the package:type/entry form, so a missing tipList gives a message
    // whose name ends in id/tipList; this line runs only after a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
