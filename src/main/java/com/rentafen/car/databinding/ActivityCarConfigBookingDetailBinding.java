/*
 * Holds typed references to the views of the activity_car_config_booking_detail layout, which has
 * a LinearLayout at its root. inflate builds that layout and hands its root to bind. bind checks
 * each id in a fixed order and calls the constructor only when every lookup succeeds. The first
 * missing id ends the search and raises an exception naming that resource, so a returned instance
 * carries no null fields. Unlike the other views, lineOrderContent is not searched for: it is the
 * root view itself, cast to LinearLayout.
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

import com.bigkoo.imageloader.GlideImageView;
import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.rentafen.car.R;

/**
 * Fields are final and point into one inflated tree. Inflating again produces a new instance, and
 * this one keeps the old views.
 */
public final class ActivityCarConfigBookingDetailBinding implements ViewBinding {
  /**
   * The same object as lineOrderContent, because bind assigns both from the view it was given.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final GlideImageView carImg;

  @NonNull
  public final ConstraintLayout clMoney;

  @NonNull
  public final ConstraintLayout conPay;

  @NonNull
  public final ConstraintLayout g05BgLayout;

  @NonNull
  public final ImageView ivCarBg;

  @NonNull
  public final ImageView ivMoneyRight;

  /**
   * Not a separate child. bind assigns the root view here, so this field and rootView give the
   * same LinearLayout.
   */
  @NonNull
  public final LinearLayout lineOrderContent;

  @NonNull
  public final QMUILinearLayout qlPaymentRight;

  @NonNull
  public final QMUILinearLayout qlRefundDetail;

  @NonNull
  public final QMUILinearLayout qlReserveInfo;

  @NonNull
  public final MediumBoldTextView tvCarName;

  @NonNull
  public final TextView tvCarType;

  @NonNull
  public final TextView tvChangePayPlan;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvMoneySecondTitle;

  @NonNull
  public final TextView tvMoneyTitle;

  @NonNull
  public final TextView tvOrderCodeValue;

  @NonNull
  public final TextView tvOrderTime;

  @NonNull
  public final TextView tvOrderTimeValue;

  @NonNull
  public final TextView tvOrderUpgrade;

  @NonNull
  public final TextView tvPayIntentMoney;

  @NonNull
  public final MediumBoldTextView tvPayStatus;

  @NonNull
  public final TextView tvRefundDetailHint;

  @NonNull
  public final MediumBoldTextView tvSecondTitle;

  @NonNull
  public final TextView tvVoucherTitle;

  /**
   * Found under the id named view and typed only as View, so callers who need a subtype must cast
   * it themselves.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View viewLine;

  /**
   * Only stores the given references. No lookup or null check happens here, so only instances from
   * bind or inflate carry the guarantee that every field was found.
   */
  public ActivityCarConfigBookingDetailBinding(@NonNull LinearLayout rootView,
      @NonNull GlideImageView carImg, @NonNull ConstraintLayout clMoney,
      @NonNull ConstraintLayout conPay, @NonNull ConstraintLayout g05BgLayout,
      @NonNull ImageView ivCarBg, @NonNull ImageView ivMoneyRight,
      @NonNull LinearLayout lineOrderContent, @NonNull QMUILinearLayout qlPaymentRight,
      @NonNull QMUILinearLayout qlRefundDetail, @NonNull QMUILinearLayout qlReserveInfo,
      @NonNull MediumBoldTextView tvCarName, @NonNull TextView tvCarType,
      @NonNull TextView tvChangePayPlan, @NonNull TextView tvCopy, @NonNull TextView tvMoney,
      @NonNull TextView tvMoneySecondTitle, @NonNull TextView tvMoneyTitle,
      @NonNull TextView tvOrderCodeValue, @NonNull TextView tvOrderTime,
      @NonNull TextView tvOrderTimeValue, @NonNull TextView tvOrderUpgrade,
      @NonNull TextView tvPayIntentMoney, @NonNull MediumBoldTextView tvPayStatus,
      @NonNull TextView tvRefundDetailHint, @NonNull MediumBoldTextView tvSecondTitle,
      @NonNull TextView tvVoucherTitle, @NonNull View view, @NonNull View viewLine) {
    this.rootView = rootView;
    this.carImg = carImg;
    this.clMoney = clMoney;
    this.conPay = conPay;
    this.g05BgLayout = g05BgLayout;
    this.ivCarBg = ivCarBg;
    this.ivMoneyRight = ivMoneyRight;
    this.lineOrderContent = lineOrderContent;
    this.qlPaymentRight = qlPaymentRight;
    this.qlRefundDetail = qlRefundDetail;
    this.qlReserveInfo = qlReserveInfo;
    this.tvCarName = tvCarName;
    this.tvCarType = tvCarType;
    this.tvChangePayPlan = tvChangePayPlan;
    this.tvCopy = tvCopy;
    this.tvMoney = tvMoney;
    this.tvMoneySecondTitle = tvMoneySecondTitle;
    this.tvMoneyTitle = tvMoneyTitle;
    this.tvOrderCodeValue = tvOrderCodeValue;
    this.tvOrderTime = tvOrderTime;
    this.tvOrderTimeValue = tvOrderTimeValue;
    this.tvOrderUpgrade = tvOrderUpgrade;
    this.tvPayIntentMoney = tvPayIntentMoney;
    this.tvPayStatus = tvPayStatus;
    this.tvRefundDetailHint = tvRefundDetailHint;
    this.tvSecondTitle = tvSecondTitle;
    this.tvVoucherTitle = tvVoucherTitle;
    this.view = view;
    this.viewLine = viewLine;
  }

  /**
   * Returns the stored root, so repeated calls give the same instance.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the result detached. The root's layout_ attributes then
   * have no parent to build LayoutParams from until the view is added somewhere.
   */
  @NonNull
  public static ActivityCarConfigBookingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarConfigBookingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced false so the inflater returns the layout root, not the parent,
    // while parent still supplies LayoutParams. The optional addView below does the attaching, and
    // bind always runs on the layout root.
    View root = inflater.inflate(R.layout.activity_car_config_booking_detail, parent, false);
    // When attachToParent is true, parent must not be null, as addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarConfigBookingDetailBinding bind(@NonNull View rootView) {
    // Updated before every lookup. After a break, its last assigned value is the id the error path
    // reports.
    int id;
    // A labeled block: every failed lookup breaks to the code after it, and the return inside is
    // reached only when all lookups find a view.
    missingId: {
      id = R.id.carImg;
      // findChildViewById returns null when no view under rootView has the id. The result is cast
      // to the declared type at assignment, so a wrong-type view throws ClassCastException instead
      // of producing the missing-id error.
      GlideImageView carImg = ViewBindings.findChildViewById(rootView, id);
      if (carImg == null) {
        break missingId;
      }

      id = R.id.cl_money;
      ConstraintLayout clMoney = ViewBindings.findChildViewById(rootView, id);
      if (clMoney == null) {
        break missingId;
      }

      id = R.id.con_pay;
      ConstraintLayout conPay = ViewBindings.findChildViewById(rootView, id);
      if (conPay == null) {
        break missingId;
      }

      id = R.id.g05_bg_layout;
      ConstraintLayout g05BgLayout = ViewBindings.findChildViewById(rootView, id);
      if (g05BgLayout == null) {
        break missingId;
      }

      id = R.id.iv_car_bg;
      ImageView ivCarBg = ViewBindings.findChildViewById(rootView, id);
      if (ivCarBg == null) {
        break missingId;
      }

      id = R.id.iv_money_right;
      ImageView ivMoneyRight = ViewBindings.findChildViewById(rootView, id);
      if (ivMoneyRight == null) {
        break missingId;
      }

      // No lookup here: the root is used directly, so no id check guards this step. A root that is
      // not a LinearLayout fails with ClassCastException before the remaining lookups run. For
      // example, the lookups for carImg through iv_money_right pass, this cast then fails, and the
      // missing-id message is never built.
      LinearLayout lineOrderContent = (LinearLayout) rootView;

      id = R.id.ql_payment_right;
      QMUILinearLayout qlPaymentRight = ViewBindings.findChildViewById(rootView, id);
      if (qlPaymentRight == null) {
        break missingId;
      }

      id = R.id.ql_refund_detail;
      QMUILinearLayout qlRefundDetail = ViewBindings.findChildViewById(rootView, id);
      if (qlRefundDetail == null) {
        break missingId;
      }

      id = R.id.ql_reserve_info;
      QMUILinearLayout qlReserveInfo = ViewBindings.findChildViewById(rootView, id);
      if (qlReserveInfo == null) {
        break missingId;
      }

      id = R.id.tv_car_name;
      MediumBoldTextView tvCarName = ViewBindings.findChildViewById(rootView, id);
      if (tvCarName == null) {
        break missingId;
      }

      id = R.id.tv_car_type;
      TextView tvCarType = ViewBindings.findChildViewById(rootView, id);
      if (tvCarType == null) {
        break missingId;
      }

      id = R.id.tv_change_pay_plan;
      TextView tvChangePayPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvChangePayPlan == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_money_second_title;
      TextView tvMoneySecondTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMoneySecondTitle == null) {
        break missingId;
      }

      id = R.id.tv_money_title;
      TextView tvMoneyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMoneyTitle == null) {
        break missingId;
      }

      id = R.id.tv_order_code_value;
      TextView tvOrderCodeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderCodeValue == null) {
        break missingId;
      }

      id = R.id.tv_order_time;
      TextView tvOrderTime = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTime == null) {
        break missingId;
      }

      id = R.id.tv_order_time_value;
      TextView tvOrderTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTimeValue == null) {
        break missingId;
      }

      id = R.id.tv_order_upgrade;
      TextView tvOrderUpgrade = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderUpgrade == null) {
        break missingId;
      }

      id = R.id.tv_pay_intent_money;
      TextView tvPayIntentMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvPayIntentMoney == null) {
        break missingId;
      }

      id = R.id.tv_pay_status;
      MediumBoldTextView tvPayStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPayStatus == null) {
        break missingId;
      }

      id = R.id.tv_refund_detail_hint;
      TextView tvRefundDetailHint = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundDetailHint == null) {
        break missingId;
      }

      id = R.id.tv_second_title;
      MediumBoldTextView tvSecondTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondTitle == null) {
        break missingId;
      }

      id = R.id.tv_voucher_title;
      TextView tvVoucherTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVoucherTitle == null) {
        break missingId;
      }

      // The id is named view, matching the local variable. The target type is plain View, so any
      // view carrying that id is accepted without a type mismatch.
      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. rootView is cast again here, giving the
      // same object already held in lineOrderContent.
      return new ActivityCarConfigBookingDetailBinding((LinearLayout) rootView, carImg, clMoney,
          conPay, g05BgLayout, ivCarBg, ivMoneyRight, lineOrderContent, qlPaymentRight,
          qlRefundDetail, qlReserveInfo, tvCarName, tvCarType, tvChangePayPlan, tvCopy, tvMoney,
          tvMoneySecondTitle, tvMoneyTitle, tvOrderCodeValue, tvOrderTime, tvOrderTimeValue,
          tvOrderUpgrade, tvPayIntentMoney, tvPayStatus, tvRefundDetailHint, tvSecondTitle,
          tvVoucherTitle, view, viewLine);
    }
    // Reached only by break, with id still holding the failed lookup. getResourceName turns it
    // into its package:type/entry name for the message. For example, if tv_copy is absent, every
    // lookup through tv_change_pay_plan succeeded and the message names tv_copy.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown for the first missing id in lookup order. The ids after it are never checked, so
    // several absent views surface one per run.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
