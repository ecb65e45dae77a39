/*
 * Holds typed references to the views of the activity_bank_pay layout, so callers reach them as
 * fields instead of looking ids up again. Either inflate overload builds the view tree and hands
 * its root to bind. bind resolves each required id in a fixed order and throws on the first one it
 * cannot find. Only when all are present does it call the constructor, whose final fields then
 * keep exactly the views the lookups returned.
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

/**
 * A view binding class for the layout <b>res/layout/activity_bank_pay.xml</b>.
 */
@SuppressWarnings("all")
public final class ActivityBankPayBinding implements ViewBinding {
  /**
   * bind casts whatever view it receives to LinearLayout, so a layout whose top element is another
   * type fails with ClassCastException there rather than with a missing-id error.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnSave;

  /**
   * Typed only as View, so any view carrying this id satisfies bind, and callers get no
   * widget-specific methods through this field.
   */
  @NonNull
  public final View ivTransferAccountBankLine;

  @NonNull
  public final LinearLayout lineContent;

  /**
   * Not a view but a binding built from the view found under line_save_to_view; views inside that
   * nested content are reached through this object.
   */
  @NonNull
  public final ViewSavePayInfoBinding lineSaveToView;

  @NonNull
  public final TextView trRemarkCopy;

  @NonNull
  public final TextView tvAccountName1;

  @NonNull
  public final TextView tvAccountNameCopy;

  @NonNull
  public final TextView tvBankAccount1;

  @NonNull
  public final TextView tvBankAccountCopy;

  @NonNull
  public final TextView tvCreateBank1;

  @NonNull
  public final TextView tvCreateBankCopy;

  /**
   * The assignment in bind casts the found view to MediumBoldTextView, so a plain TextView with id
   * tv_money1 would fail with ClassCastException instead of a missing-id error.
   */
  @NonNull
  public final MediumBoldTextView tvMoney1;

  @NonNull
  public final TextView tvRemark1;

  @NonNull
  public final TextView tvTransAccountTag1;

  /**
   * Stores its arguments as given with no checks of its own; bind is the path that ensures none of
   * them is null.
   */
  public ActivityBankPayBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSave,
      @NonNull View ivTransferAccountBankLine, @NonNull LinearLayout lineContent,
      @NonNull ViewSavePayInfoBinding lineSaveToView, @NonNull TextView trRemarkCopy,
      @NonNull TextView tvAccountName1, @NonNull TextView tvAccountNameCopy,
      @NonNull TextView tvBankAccount1, @NonNull TextView tvBankAccountCopy,
      @NonNull TextView tvCreateBank1, @NonNull TextView tvCreateBankCopy,
      @NonNull MediumBoldTextView tvMoney1, @NonNull TextView tvRemark1,
      @NonNull TextView tvTransAccountTag1) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.ivTransferAccountBankLine = ivTransferAccountBankLine;
    this.lineContent = lineContent;
    this.lineSaveToView = lineSaveToView;
    this.trRemarkCopy = trRemarkCopy;
    this.tvAccountName1 = tvAccountName1;
    this.tvAccountNameCopy = tvAccountNameCopy;
    this.tvBankAccount1 = tvBankAccount1;
    this.tvBankAccountCopy = tvBankAccountCopy;
    this.tvCreateBank1 = tvCreateBank1;
    this.tvCreateBankCopy = tvCreateBankCopy;
    this.tvMoney1 = tvMoney1;
    this.tvRemark1 = tvRemark1;
    this.tvTransAccountTag1 = tvTransAccountTag1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBankPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBankPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given: the parent only supplies layout params
    // for the root. Attaching here would make inflate return the parent, and bind would then
    // search the wrong view.
    View root = inflater.inflate(R.layout.activity_bank_pay, parent, false);
    // A true attachToParent with a null parent fails at addView, so callers must pass a parent
    // whenever they ask to attach.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBankPayBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so breaking out of this labeled block leaves id naming
    // the first view that was not found. The checks run in the listed order and stop at that first
    // gap.
    missingId: {
      id = R.id.btn_save;
      // findChildViewById yields null when no view under rootView has this id; that null is the
      // only signal the checks below use.
      TextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.iv_transfer_account_bank_line;
      View ivTransferAccountBankLine = ViewBindings.findChildViewById(rootView, id);
      if (ivTransferAccountBankLine == null) {
        break missingId;
      }

      id = R.id.line_content;
      LinearLayout lineContent = ViewBindings.findChildViewById(rootView, id);
      if (lineContent == null) {
        break missingId;
      }

      id = R.id.line_save_to_view;
      View lineSaveToView = ViewBindings.findChildViewById(rootView, id);
      if (lineSaveToView == null) {
        break missingId;
      }
      // The included view is wrapped in its own binding as soon as it is found, so an exception
      // from that call leaves this bind before the remaining ids are checked.
      ViewSavePayInfoBinding binding_lineSaveToView = ViewSavePayInfoBinding.bind(lineSaveToView);

      id = R.id.tr_remark_copy;
      TextView trRemarkCopy = ViewBindings.findChildViewById(rootView, id);
      if (trRemarkCopy == null) {
        break missingId;
      }

      id = R.id.tv_account_name1;
      TextView tvAccountName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountName1 == null) {
        break missingId;
      }

      id = R.id.tv_account_name_copy;
      TextView tvAccountNameCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvAccountNameCopy == null) {
        break missingId;
      }

      id = R.id.tv_bank_account1;
      TextView tvBankAccount1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBankAccount1 == null) {
        break missingId;
      }

      id = R.id.tv_bank_account_copy;
      TextView tvBankAccountCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvBankAccountCopy == null) {
        break missingId;
      }

      id = R.id.tv_create_bank1;
      TextView tvCreateBank1 = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateBank1 == null) {
        break missingId;
      }

      id = R.id.tv_create_bank_copy;
      TextView tvCreateBankCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCreateBankCopy == null) {
        break missingId;
      }

      id = R.id.tv_money1;
      MediumBoldTextView tvMoney1 = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney1 == null) {
        break missingId;
      }

      id = R.id.tv_remark1;
      TextView tvRemark1 = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark1 == null) {
        break missingId;
      }

      id = R.id.tv_trans_account_tag1;
      TextView tvTransAccountTag1 = ViewBindings.findChildViewById(rootView, id);
      if (tvTransAccountTag1 == null) {
        break missingId;
      }

      // Reached only after all fourteen lookups succeeded, so every argument passed here is
      // non-null.
      return new ActivityBankPayBinding((LinearLayout) rootView, btnSave, ivTransferAccountBankLine,
          lineContent, binding_lineSaveToView, trRemarkCopy, tvAccountName1, tvAccountNameCopy,
          tvBankAccount1, tvBankAccountCopy, tvCreateBank1, tvCreateBankCopy, tvMoney1, tvRemark1,
          tvTransAccountTag1);
    }
    // Turns the numeric id into its resource name for the message. If tv_money1 were absent, for
    // example, id would still hold R.id.tv_money1 and the message would end in a name of the form
    // package:id/tv_money1. Throwing means callers never get a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
