/*
 * Holds typed references to the root LinearLayout and twenty child views of the
 * include_car_big_detail_car_info layout, so callers can reach them without doing their own
 * lookups. A caller gets an instance in one of two ways: inflate builds the view tree from the
 * layout resource and hands it to bind, or bind is called directly on a tree that already exists.
 * bind looks up every child by id in a fixed order. It calls the constructor only after all twenty
 * are found, so each field is non-null on any instance it returns. The first id it cannot find
 * ends the call with an exception that names that id.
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
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.rentafen.car.R;

/**
 * Every field is final and set once in the constructor, so an instance stays tied to the one view
 * tree it was built from; binding another tree needs a new instance.
 */
public final class IncludeCarBigDetailCarInfoBinding implements ViewBinding {
  /**
   * Top of the bound tree, also returned by getRoot. bind fills it by casting the view it
   * receives, not by an id lookup.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout bankPay;

  @NonNull
  public final ConstraintLayout clCarBg;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivCar;

  @NonNull
  public final QMUILinearLayout qlPay;

  @NonNull
  public final QMUILinearLayout qlPresale;

  @NonNull
  public final QMUILinearLayout qlRefundDetail;

  @NonNull
  public final QMUILinearLayout qlUnpay;

  /**
   * Typed as MediumBoldTextView, so the view at R.id.tv_car_name must be that class or a subclass.
   * bind's typed assignment fails with ClassCastException for any other class, rather than
   * yielding null.
   */
  @NonNull
  public final MediumBoldTextView tvCarName;

  @NonNull
  public final TextView tvCarVersion;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvDetailPrice;

  @NonNull
  public final TextView tvDetailPriceTitle;

  @NonNull
  public final TextView tvRefundDetailHint;

  @NonNull
  public final TextView tvRefundDetailTitle;

  @NonNull
  public final TextView tvRequestBankPay;

  @NonNull
  public final TextView tvSubsidedPrice;

  @NonNull
  public final TextView tvSubsidedTotalPriceTitle;

  @NonNull
  public final TextView tvUnpayPrice;

  @NonNull
  public final TextView tvUnpayPriceTitle;

  public IncludeCarBigDetailCarInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bankPay, @NonNull ConstraintLayout clCarBg, @NonNull ImageView ivBg,
      @NonNull ImageView ivCar, @NonNull QMUILinearLayout qlPay,
      @NonNull QMUILinearLayout qlPresale, @NonNull QMUILinearLayout qlRefundDetail,
      @NonNull QMUILinearLayout qlUnpay, @NonNull MediumBoldTextView tvCarName,
      @NonNull TextView tvCarVersion, @NonNull TextView tvDesc, @NonNull TextView tvDetailPrice,
      @NonNull TextView tvDetailPriceTitle, @NonNull TextView tvRefundDetailHint,
      @NonNull TextView tvRefundDetailTitle, @NonNull TextView tvRequestBankPay,
      @NonNull TextView tvSubsidedPrice, @NonNull TextView tvSubsidedTotalPriceTitle,
      @NonNull TextView tvUnpayPrice, @NonNull TextView tvUnpayPriceTitle) {
    this.rootView = rootView;
    this.bankPay = bankPay;
    this.clCarBg = clCarBg;
    this.ivBg = ivBg;
    this.ivCar = ivCar;
    this.qlPay = qlPay;
    this.qlPresale = qlPresale;
    this.qlRefundDetail = qlRefundDetail;
    this.qlUnpay = qlUnpay;
    this.tvCarName = tvCarName;
    this.tvCarVersion = tvCarVersion;
    this.tvDesc = tvDesc;
    this.tvDetailPrice = tvDetailPrice;
    this.tvDetailPriceTitle = tvDetailPriceTitle;
    this.tvRefundDetailHint = tvRefundDetailHint;
    this.tvRefundDetailTitle = tvRefundDetailTitle;
    this.tvRequestBankPay = tvRequestBankPay;
    this.tvSubsidedPrice = tvSubsidedPrice;
    this.tvSubsidedTotalPriceTitle = tvSubsidedTotalPriceTitle;
    this.tvUnpayPrice = tvUnpayPrice;
    this.tvUnpayPriceTitle = tvUnpayPriceTitle;
  }

  /**
   * Meets the ViewBinding contract with the narrower LinearLayout return type, so callers get the
   * layout type without a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree: a null parent and false mean no container supplies layout params and
   * nothing is attached, so the caller must add getRoot() somewhere itself.
   */
  @NonNull
  public static IncludeCarBigDetailCarInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCarBigDetailCarInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params for the root from it.
    // attachToRoot stays false, so the inflater returns the inflated view itself rather than the
    // parent; attaching is done explicitly below.
    View root = inflater.inflate(R.layout.include_car_big_detail_car_info, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly. The
    // view is added before bind runs, so a missing child throws after the view is already in
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCarBigDetailCarInfoBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id still in 'id'.
    int id;
    // Each step sets id before its lookup and leaves the block on the first null, so views are
    // checked in field order and only the first missing one is reported. For example, if bank_pay
    // exists but cl_car_bg does not, the block exits with id equal to R.id.cl_car_bg and the later
    // eighteen ids are never looked up.
    missingId: {
      id = R.id.bank_pay;
      // findChildViewById searches below rootView. Its result type is inferred from the variable,
      // so the declared type on each line decides which class the found view must have.
      LinearLayout bankPay = ViewBindings.findChildViewById(rootView, id);
      if (bankPay == null) {
        break missingId;
      }

      id = R.id.cl_car_bg;
      ConstraintLayout clCarBg = ViewBindings.findChildViewById(rootView, id);
      if (clCarBg == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_car;
      ImageView ivCar = ViewBindings.findChildViewById(rootView, id);
      if (ivCar == null) {
        break missingId;
      }

      id = R.id.ql_pay;
      QMUILinearLayout qlPay = ViewBindings.findChildViewById(rootView, id);
      if (qlPay == null) {
        break missingId;
      }

      id = R.id.ql_presale;
      QMUILinearLayout qlPresale = ViewBindings.findChildViewById(rootView, id);
      if (qlPresale == null) {
        break missingId;
      }

      id = R.id.ql_refund_detail;
      QMUILinearLayout qlRefundDetail = ViewBindings.findChildViewById(rootView, id);
      if (qlRefundDetail == null) {
        break missingId;
      }

      id = R.id.ql_unpay;
      QMUILinearLayout qlUnpay = ViewBindings.findChildViewById(rootView, id);
      if (qlUnpay == null) {
        break missingId;
      }

      id = R.id.tv_car_name;
      MediumBoldTextView tvCarName = ViewBindings.findChildViewById(rootView, id);
      if (tvCarName == null) {
        break missingId;
      }

      id = R.id.tv_car_version;
      TextView tvCarVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvCarVersion == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_detail_price;
      TextView tvDetailPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailPrice == null) {
        break missingId;
      }

      id = R.id.tv_detail_price_title;
      TextView tvDetailPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailPriceTitle == null) {
        break missingId;
      }

      id = R.id.tv_refund_detail_hint;
      TextView tvRefundDetailHint = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundDetailHint == null) {
        break missingId;
      }

      id = R.id.tv_refund_detail_title;
      TextView tvRefundDetailTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundDetailTitle == null) {
        break missingId;
      }

      id = R.id.tv_request_bank_pay;
      TextView tvRequestBankPay = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestBankPay == null) {
        break missingId;
      }

      id = R.id.tv_subsided_price;
      TextView tvSubsidedPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSubsidedPrice == null) {
        break missingId;
      }

      id = R.id.tv_subsided_total_price_title;
      TextView tvSubsidedTotalPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubsidedTotalPriceTitle == null) {
        break missingId;
      }

      id = R.id.tv_unpay_price;
      TextView tvUnpayPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvUnpayPrice == null) {
        break missingId;
      }

      id = R.id.tv_unpay_price_title;
      TextView tvUnpayPriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUnpayPriceTitle == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. The cast requires rootView to be a
      // LinearLayout and throws ClassCastException otherwise.
      return new IncludeCarBigDetailCarInfoBinding((LinearLayout) rootView, bankPay, clCarBg, ivBg,
          ivCar, qlPay, qlPresale, qlRefundDetail, qlUnpay, tvCarName, tvCarVersion, tvDesc,
          tvDetailPrice, tvDetailPriceTitle, tvRefundDetailHint, tvRefundDetailTitle,
          tvRequestBankPay, tvSubsidedPrice, tvSubsidedTotalPriceTitle, tvUnpayPrice,
          tvUnpayPriceTitle);
    }
    // Turns the numeric id left in id into its full resource name, of the form
    // <package>:id/tv_desc for R.id.tv_desc, so the message names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull result of bind, and of both
    // inflate methods, true on every normal return.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
