/*
 * Binds the views of the activity_g05_order_detail layout to typed final fields, so callers can
 * reach each view without doing their own lookups. A binding is made either by one of the two
 * inflate methods, which both end in bind, or by handing an already inflated root to bind
 * directly. bind looks up each required ID among the root's descendants in a fixed order and stops
 * at the first one that is absent, throwing a NullPointerException that names it. A binding object
 * therefore exists only when every view was found. The root must be a LinearLayout; it is stored
 * both as rootView and as lineOrderContent, and getRoot returns it.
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
import com.lanrifen.commonui.textview.CountDownTextView;
import com.rentafen.car.R;

/**
 * Holds no state besides view references captured once in the constructor. Because the fields are
 * final, views removed or replaced in the hierarchy after binding are not reflected here; calling
 * bind again on the root yields fresh references.
 */
public final class ActivityG05OrderDetailBinding implements ViewBinding {
  /**
   * The layout root that bind received and getRoot returns. bind passes this same object as
   * lineOrderContent, so both fields point to one view.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * This is the first ID bind checks. If the root is not a ViewGroup, findChildViewById returns
   * null, so that case is reported as a missing carImg.
   */
  @NonNull
  public final GlideImageView carImg;

  @NonNull
  public final ConstraintLayout conIntentMoney;

  @NonNull
  public final ConstraintLayout conPay;

  @NonNull
  public final ConstraintLayout conRefund;

  @NonNull
  public final ConstraintLayout g05BgLayout;

  @NonNull
  public final ImageView ivCarName;

  @NonNull
  public final ImageView ivCarNameRight;

  @NonNull
  public final ImageView ivIntentMoneyHint;

  @NonNull
  public final LinearLayout lineBankPay;

  @NonNull
  public final LinearLayout lineCeoYu;

  /**
   * Not looked up by ID: bind sets it to the root cast to LinearLayout. findChildViewById searches
   * only the root's children and their descendants, never the root itself.
   */
  @NonNull
  public final LinearLayout lineOrderContent;

  @NonNull
  public final QMUILinearLayout lineOrderInfo;

  @NonNull
  public final LinearLayout linePayIntentHint;

  @NonNull
  public final LinearLayout llG05Share;

  @NonNull
  public final LinearLayout llToConfigurationPreview;

  @NonNull
  public final QMUILinearLayout shadowLayout2;

  @NonNull
  public final TextView tvCarCardPlace;

  @NonNull
  public final TextView tvCarCardProvinceValue;

  @NonNull
  public final TextView tvCarConfig;

  @NonNull
  public final TextView tvCarConfigDetail;

  @NonNull
  public final TextView tvChangePayPlan;

  @NonNull
  public final TextView tvIntentMoneyHint;

  @NonNull
  public final MediumBoldTextView tvIntentMoneyValue;

  @NonNull
  public final CountDownTextView tvLeftTime;

  @NonNull
  public final MediumBoldTextView tvMoneyReceivedInfo;

  @NonNull
  public final TextView tvOrderCodeValue;

  @NonNull
  public final TextView tvOrderEquities;

  @NonNull
  public final TextView tvOrderTime;

  @NonNull
  public final TextView tvOrderTimeValue;

  @NonNull
  public final TextView tvOrderUpgrade;

  @NonNull
  public final TextView tvOrderUserInfo;

  @NonNull
  public final TextView tvPayInfo;

  @NonNull
  public final TextView tvPayIntentMoney;

  @NonNull
  public final TextView tvPayMoney;

  @NonNull
  public final MediumBoldTextView tvPayStatus;

  @NonNull
  public final MediumBoldTextView tvPayStatusInfo;

  @NonNull
  public final TextView tvRefundHint;

  @NonNull
  public final TextView tvRefundName;

  @NonNull
  public final TextView tvRefundStatus;

  @NonNull
  public final TextView tvRequestBankPay;

  @NonNull
  public final TextView tvScheduledToShare;

  @NonNull
  public final MediumBoldTextView tvTransferReminder;

  public ActivityG05OrderDetailBinding(@NonNull LinearLayout rootView,
      @NonNull GlideImageView carImg, @NonNull ConstraintLayout conIntentMoney,
      @NonNull ConstraintLayout conPay, @NonNull ConstraintLayout conRefund,
      @NonNull ConstraintLayout g05BgLayout, @NonNull ImageView ivCarName,
      @NonNull ImageView ivCarNameRight, @NonNull ImageView ivIntentMoneyHint,
      @NonNull LinearLayout lineBankPay, @NonNull LinearLayout lineCeoYu,
      @NonNull LinearLayout lineOrderContent, @NonNull QMUILinearLayout lineOrderInfo,
      @NonNull LinearLayout linePayIntentHint, @NonNull LinearLayout llG05Share,
      @NonNull LinearLayout llToConfigurationPreview, @NonNull QMUILinearLayout shadowLayout2,
      @NonNull TextView tvCarCardPlace, @NonNull TextView tvCarCardProvinceValue,
      @NonNull TextView tvCarConfig, @NonNull TextView tvCarConfigDetail,
      @NonNull TextView tvChangePayPlan, @NonNull TextView tvIntentMoneyHint,
      @NonNull MediumBoldTextView tvIntentMoneyValue, @NonNull CountDownTextView tvLeftTime,
      @NonNull MediumBoldTextView tvMoneyReceivedInfo, @NonNull TextView tvOrderCodeValue,
      @NonNull TextView tvOrderEquities, @NonNull TextView tvOrderTime,
      @NonNull TextView tvOrderTimeValue, @NonNull TextView tvOrderUpgrade,
      @NonNull TextView tvOrderUserInfo, @NonNull TextView tvPayInfo,
      @NonNull TextView tvPayIntentMoney, @NonNull TextView tvPayMoney,
      @NonNull MediumBoldTextView tvPayStatus, @NonNull MediumBoldTextView tvPayStatusInfo,
      @NonNull TextView tvRefundHint, @NonNull TextView tvRefundName,
      @NonNull TextView tvRefundStatus, @NonNull TextView tvRequestBankPay,
      @NonNull TextView tvScheduledToShare, @NonNull MediumBoldTextView tvTransferReminder) {
    this.rootView = rootView;
    this.carImg = carImg;
    this.conIntentMoney = conIntentMoney;
    this.conPay = conPay;
    this.conRefund = conRefund;
    this.g05BgLayout = g05BgLayout;
    this.ivCarName = ivCarName;
    this.ivCarNameRight = ivCarNameRight;
    this.ivIntentMoneyHint = ivIntentMoneyHint;
    this.lineBankPay = lineBankPay;
    this.lineCeoYu = lineCeoYu;
    this.lineOrderContent = lineOrderContent;
    this.lineOrderInfo = lineOrderInfo;
    this.linePayIntentHint = linePayIntentHint;
    this.llG05Share = llG05Share;
    this.llToConfigurationPreview = llToConfigurationPreview;
    this.shadowLayout2 = shadowLayout2;
    this.tvCarCardPlace = tvCarCardPlace;
    this.tvCarCardProvinceValue = tvCarCardProvinceValue;
    this.tvCarConfig = tvCarConfig;
    this.tvCarConfigDetail = tvCarConfigDetail;
    this.tvChangePayPlan = tvChangePayPlan;
    this.tvIntentMoneyHint = tvIntentMoneyHint;
    this.tvIntentMoneyValue = tvIntentMoneyValue;
    this.tvLeftTime = tvLeftTime;
    this.tvMoneyReceivedInfo = tvMoneyReceivedInfo;
    this.tvOrderCodeValue = tvOrderCodeValue;
    this.tvOrderEquities = tvOrderEquities;
    this.tvOrderTime = tvOrderTime;
    this.tvOrderTimeValue = tvOrderTimeValue;
    this.tvOrderUpgrade = tvOrderUpgrade;
    this.tvOrderUserInfo = tvOrderUserInfo;
    this.tvPayInfo = tvPayInfo;
    this.tvPayIntentMoney = tvPayIntentMoney;
    this.tvPayMoney = tvPayMoney;
    this.tvPayStatus = tvPayStatus;
    this.tvPayStatusInfo = tvPayStatusInfo;
    this.tvRefundHint = tvRefundHint;
    this.tvRefundName = tvRefundName;
    this.tvRefundStatus = tvRefundStatus;
    this.tvRequestBankPay = tvRequestBankPay;
    this.tvScheduledToShare = tvScheduledToShare;
    this.tvTransferReminder = tvTransferReminder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach. With no parent, the layout_* attributes on the
   * XML root have nothing to build LayoutParams from, so whoever later adds the view supplies
   * them.
   */
  @NonNull
  public static ActivityG05OrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and attaches by hand afterwards. A non-null parent is
   * still used to build LayoutParams from the XML root's layout_* attributes, even when
   * attachToParent is false. Passing true with a null parent makes parent.addView throw a
   * NullPointerException before bind runs.
   */
  @NonNull
  public static ActivityG05OrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_g05_order_detail, parent, false);
    if (attachToParent) {
      // addView with a single argument appends the root as the parent's last child, keeping the
      // LayoutParams produced during inflation.
      parent.addView(root);
    }
    // bind runs after the optional attach. If a required view is missing, the exception is thrown
    // while the root is already added to parent, and it stays attached.
    return bind(root);
  }

  @NonNull
  public static ActivityG05OrderDetailBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. When a lookup fails, control leaves the labeled
    // block with id still set to that failing ID, and the code after the block turns it into the
    // error message.
    int id;
    // The labeled block gives a single exit: each failed lookup breaks out of it and skips the
    // constructor call. Only a complete pass reaches the return inside.
    missingId: {
      // Lookups run in this fixed order and stop at the first absent ID. For example, if both
      // con_pay and tv_pay_info are missing, only con_pay is reported; tv_pay_info is reported
      // only once con_pay is present.
      id = R.id.carImg;
      // findChildViewById has a generic return type, so each assignment like this one casts
      // implicitly. A view under the ID whose class differs from the declared field type fails
      // with ClassCastException here, not with the missing-ID error.
      GlideImageView carImg = ViewBindings.findChildViewById(rootView, id);
      if (carImg == null) {
        break missingId;
      }

      id = R.id.con_intent_money;
      ConstraintLayout conIntentMoney = ViewBindings.findChildViewById(rootView, id);
      if (conIntentMoney == null) {
        break missingId;
      }

      id = R.id.con_pay;
      ConstraintLayout conPay = ViewBindings.findChildViewById(rootView, id);
      if (conPay == null) {
        break missingId;
      }

      id = R.id.con_refund;
      ConstraintLayout conRefund = ViewBindings.findChildViewById(rootView, id);
      if (conRefund == null) {
        break missingId;
      }

      id = R.id.g05_bg_layout;
      ConstraintLayout g05BgLayout = ViewBindings.findChildViewById(rootView, id);
      if (g05BgLayout == null) {
        break missingId;
      }

      id = R.id.iv_car_name;
      ImageView ivCarName = ViewBindings.findChildViewById(rootView, id);
      if (ivCarName == null) {
        break missingId;
      }

      id = R.id.iv_car_name_right;
      ImageView ivCarNameRight = ViewBindings.findChildViewById(rootView, id);
      if (ivCarNameRight == null) {
        break missingId;
      }

      id = R.id.iv_intent_money_hint;
      ImageView ivIntentMoneyHint = ViewBindings.findChildViewById(rootView, id);
      if (ivIntentMoneyHint == null) {
        break missingId;
      }

      id = R.id.line_bank_pay;
      LinearLayout lineBankPay = ViewBindings.findChildViewById(rootView, id);
      if (lineBankPay == null) {
        break missingId;
      }

      id = R.id.line_ceo_yu;
      LinearLayout lineCeoYu = ViewBindings.findChildViewById(rootView, id);
      if (lineCeoYu == null) {
        break missingId;
      }

      // The root is cast directly instead of looked up. A root that is not a LinearLayout throws
      // ClassCastException at this cast, but only after the first ten lookups have passed; the
      // constructor call below casts it again.
      LinearLayout lineOrderContent = (LinearLayout) rootView;

      id = R.id.line_order_info;
      // QMUILinearLayout is a distinct class from LinearLayout, so the view under line_order_info
      // must be that class or a subclass for this assignment to succeed.
      QMUILinearLayout lineOrderInfo = ViewBindings.findChildViewById(rootView, id);
      if (lineOrderInfo == null) {
        break missingId;
      }

      id = R.id.line_pay_intent_hint;
      LinearLayout linePayIntentHint = ViewBindings.findChildViewById(rootView, id);
      if (linePayIntentHint == null) {
        break missingId;
      }

      id = R.id.llG05Share;
      LinearLayout llG05Share = ViewBindings.findChildViewById(rootView, id);
      if (llG05Share == null) {
        break missingId;
      }

      id = R.id.ll_to_configuration_preview;
      LinearLayout llToConfigurationPreview = ViewBindings.findChildViewById(rootView, id);
      if (llToConfigurationPreview == null) {
        break missingId;
      }

      id = R.id.shadowLayout2;
      QMUILinearLayout shadowLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout2 == null) {
        break missingId;
      }

      id = R.id.tv_car_card_place;
      TextView tvCarCardPlace = ViewBindings.findChildViewById(rootView, id);
      if (tvCarCardPlace == null) {
        break missingId;
      }

      id = R.id.tv_car_card_province_value;
      TextView tvCarCardProvinceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvCarCardProvinceValue == null) {
        break missingId;
      }

      id = R.id.tv_car_config;
      TextView tvCarConfig = ViewBindings.findChildViewById(rootView, id);
      if (tvCarConfig == null) {
        break missingId;
      }

      id = R.id.tv_car_config_detail;
      TextView tvCarConfigDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvCarConfigDetail == null) {
        break missingId;
      }

      id = R.id.tv_change_pay_plan;
      TextView tvChangePayPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvChangePayPlan == null) {
        break missingId;
      }

      id = R.id.tv_intent_money_hint;
      TextView tvIntentMoneyHint = ViewBindings.findChildViewById(rootView, id);
      if (tvIntentMoneyHint == null) {
        break missingId;
      }

      id = R.id.tv_intent_money_value;
      MediumBoldTextView tvIntentMoneyValue = ViewBindings.findChildViewById(rootView, id);
      if (tvIntentMoneyValue == null) {
        break missingId;
      }

      id = R.id.tv_left_time;
      // Same rule with a library view type: tv_left_time must resolve to a CountDownTextView. A
      // plain TextView under this ID compiles but fails at this line.
      CountDownTextView tvLeftTime = ViewBindings.findChildViewById(rootView, id);
      if (tvLeftTime == null) {
        break missingId;
      }

      id = R.id.tv_money_received_info;
      MediumBoldTextView tvMoneyReceivedInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvMoneyReceivedInfo == null) {
        break missingId;
      }

      id = R.id.tv_order_code_value;
      TextView tvOrderCodeValue = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderCodeValue == null) {
        break missingId;
      }

      id = R.id.tvOrderEquities;
      TextView tvOrderEquities = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderEquities == null) {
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

      id = R.id.tvOrderUserInfo;
      TextView tvOrderUserInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderUserInfo == null) {
        break missingId;
      }

      id = R.id.tv_pay_info;
      TextView tvPayInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPayInfo == null) {
        break missingId;
      }

      id = R.id.tv_pay_intent_money;
      TextView tvPayIntentMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvPayIntentMoney == null) {
        break missingId;
      }

      id = R.id.tv_pay_money;
      TextView tvPayMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvPayMoney == null) {
        break missingId;
      }

      id = R.id.tv_pay_status;
      MediumBoldTextView tvPayStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPayStatus == null) {
        break missingId;
      }

      id = R.id.tv_pay_status_info;
      MediumBoldTextView tvPayStatusInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvPayStatusInfo == null) {
        break missingId;
      }

      id = R.id.tvRefund_hint;
      TextView tvRefundHint = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundHint == null) {
        break missingId;
      }

      id = R.id.tv_refund_name;
      TextView tvRefundName = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundName == null) {
        break missingId;
      }

      id = R.id.tv_refund_status;
      TextView tvRefundStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvRefundStatus == null) {
        break missingId;
      }

      id = R.id.tv_request_bank_pay;
      TextView tvRequestBankPay = ViewBindings.findChildViewById(rootView, id);
      if (tvRequestBankPay == null) {
        break missingId;
      }

      id = R.id.tv_scheduled_to_share;
      TextView tvScheduledToShare = ViewBindings.findChildViewById(rootView, id);
      if (tvScheduledToShare == null) {
        break missingId;
      }

      id = R.id.tv_transfer_reminder;
      MediumBoldTextView tvTransferReminder = ViewBindings.findChildViewById(rootView, id);
      if (tvTransferReminder == null) {
        break missingId;
      }

      // Reached only after all 41 lookups have succeeded. Arguments bind by position, and many
      // neighbours share a type, so a swapped pair would still compile while wiring the wrong
      // views. The order here must match the constructor's parameter list exactly.
      return new ActivityG05OrderDetailBinding((LinearLayout) rootView, carImg, conIntentMoney,
          conPay, conRefund, g05BgLayout, ivCarName, ivCarNameRight, ivIntentMoneyHint,
          lineBankPay, lineCeoYu, lineOrderContent, lineOrderInfo, linePayIntentHint, llG05Share,
          llToConfigurationPreview, shadowLayout2, tvCarCardPlace, tvCarCardProvinceValue,
          tvCarConfig, tvCarConfigDetail, tvChangePayPlan, tvIntentMoneyHint, tvIntentMoneyValue,
          tvLeftTime, tvMoneyReceivedInfo, tvOrderCodeValue, tvOrderEquities, tvOrderTime,
          tvOrderTimeValue, tvOrderUpgrade, tvOrderUserInfo, tvPayInfo, tvPayIntentMoney,
          tvPayMoney, tvPayStatus, tvPayStatusInfo, tvRefundHint, tvRefundName, tvRefundStatus,
          tvRequestBankPay, tvScheduledToShare, tvTransferReminder);
    }
    // Runs only after a break. getResourceName turns the integer ID into its full
    // package:type/entry name so the message identifies the view; for example, a missing
    // tv_pay_money gives a name ending in id/tv_pay_money.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps bind's @NonNull result true. Callers that must
    // survive a mismatched layout have to catch this exception, and also ClassCastException for
    // type mismatches.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
