/*
 * Binds the view_save_pay_info layout, a LinearLayout root holding seven text views, to final
 * typed fields so callers can use them without repeated lookups. Both inflate overloads end in
 * bind, which looks up each child by id in a fixed order. It builds the binding only when all
 * seven are found. The first child that is absent stops the lookups and raises a
 * NullPointerException naming that id's resource name.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

public final class ViewSavePayInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvAccountName;

  @NonNull
  public final TextView tvBankAccount;

  @NonNull
  public final TextView tvCreateBank;

  @NonNull
  public final MediumBoldTextView tvMoney;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final TextView tvTransAccountTag;

  public ViewSavePayInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAccountName,
      @NonNull TextView tvBankAccount, @NonNull TextView tvCreateBank,
      @NonNull MediumBoldTextView tvMoney, @NonNull TextView tvRemark, @NonNull TextView tvText,
      @NonNull TextView tvTransAccountTag) {
    this.rootView = rootView;
    this.tvAccountName = tvAccountName;
    this.tvBankAccount = tvBankAccount;
    this.tvCreateBank = tvCreateBank;
    this.tvMoney = tvMoney;
    this.tvRemark = tvRemark;
    this.tvText = tvText;
    this.tvTransAccountTag = tvTransAccountTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSavePayInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and stays detached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSavePayInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attaching is requested, so the layout params come from
    // parent while the explicit addView below does the attaching; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.view_save_pay_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSavePayInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.tv_account_name;
      TextView tvAccountName = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountName == null) {
        break missingId;
      }

      id = R.id.tv_bank_account;
      TextView tvBankAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvBankAccount == null) {
        break missingId;
      }

      id = R.id.tv_create_bank;
      TextView tvCreateBank = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateBank == null) {
        break missingId;
      }

      id = R.id.tv_money;
      MediumBoldTextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_remark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.tv_trans_account_tag;
      TextView tvTransAccountTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTransAccountTag == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast requires the layout's root to be a
      // LinearLayout, otherwise a ClassCastException is thrown here.
      return new ViewSavePayInfoBinding((LinearLayout) rootView, tvAccountName, tvBankAccount,
          tvCreateBank, tvMoney, tvRemark, tvText, tvTransAccountTag);
    }
    // Runs only after a break, so id holds the last id tried; for example, if tv_money is absent,
    // the message names tv_money, and the three views looked up before it were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
