/*
 * Inflates R.layout.activity_mine_invoice and binds its LinearLayout root and five descendants: a
 * RecyclerView, a QMUILinearLayout and three TextViews. The inflate overloads delegate to bind,
 * which resolves the ids in fixed order, invoicePics first and tvInvoiceNo last. On the first id
 * not found it throws NullPointerException naming it. Only when all five are present is the root
 * cast and the constructor run.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.rentafen.car.R;

public final class ActivityMineInvoiceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView invoicePics;

  @NonNull
  public final QMUILinearLayout qlBuyInfo;

  @NonNull
  public final TextView tvInvoiceAmount;

  @NonNull
  public final TextView tvInvoiceDate;

  @NonNull
  public final TextView tvInvoiceNo;

  /**
   * Assigns the references without validation; the constructor trusts that bind or another caller
   * has already checked they exist.
   */
  public ActivityMineInvoiceBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView invoicePics, @NonNull QMUILinearLayout qlBuyInfo,
      @NonNull TextView tvInvoiceAmount, @NonNull TextView tvInvoiceDate,
      @NonNull TextView tvInvoiceNo) {
    this.rootView = rootView;
    this.invoicePics = invoicePics;
    this.qlBuyInfo = qlBuyInfo;
    this.tvInvoiceAmount = tvInvoiceAmount;
    this.tvInvoiceDate = tvInvoiceDate;
    this.tvInvoiceNo = tvInvoiceNo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMineInvoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMineInvoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater size the root for parent, while still returning
    // the root itself for bind.
    View root = inflater.inflate(R.layout.activity_mine_invoice, parent, false);
    // Only reached when attachToParent is true; parent must then be non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMineInvoiceBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure path can name the missing view.
    int id;
    missingId: {
      // The first lookup. If invoicePics is missing, the exception names it even when later ids
      // are missing too.
      id = R.id.invoicePics;
      RecyclerView invoicePics = ViewBindings.findChildViewById(rootView, id);
      if (invoicePics == null) {
        break missingId;
      }

      id = R.id.ql_buy_info;
      // qlBuyInfo is a QMUILinearLayout, so a plain LinearLayout under ql_buy_info would fail the
      // inferred cast with ClassCastException, not return null.
      QMUILinearLayout qlBuyInfo = ViewBindings.findChildViewById(rootView, id);
      if (qlBuyInfo == null) {
        break missingId;
      }

      id = R.id.tvInvoiceAmount;
      TextView tvInvoiceAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceAmount == null) {
        break missingId;
      }

      id = R.id.tvInvoiceDate;
      TextView tvInvoiceDate = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceDate == null) {
        break missingId;
      }

      id = R.id.tvInvoiceNo;
      TextView tvInvoiceNo = ViewBindings.findChildViewById(rootView, id);
      if (tvInvoiceNo == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view. The LinearLayout cast can still fail if
      // the root has another class.
      return new ActivityMineInvoiceBinding((LinearLayout) rootView, invoicePics, qlBuyInfo,
          tvInvoiceAmount, tvInvoiceDate, tvInvoiceNo);
    }
    // id still holds the value from the lookup that broke out, so the message names exactly the
    // view that stopped binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
