/*
 * Holds typed references to the item_car_big_orderlist layout: 31 view fields plus the root. The
 * inflate methods create the tree and pass its root to bind. bind looks up 30 child ids in a fixed
 * order and stops at the first absent one, reporting it in a NullPointerException. Otherwise it
 * passes every view, in field order, to the constructor. The root serves as both rootView and
 * shadowLayout, typed as QMUILinearLayout, so the layout's top element must be of that class.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

public final class ItemCarBigOrderlistBinding implements ViewBinding {
  /**
   * Top view of the tree and the value getRoot returns; bind stores the same object in
   * shadowLayout.
   */
  @NonNull
  public final QMUILinearLayout rootView;

  @NonNull
  public final GlideImageView carImg;

  @NonNull
  public final ConstraintLayout conBankStatus;

  /**
   * conBankStatus through conUnpayStatus are five fields of one type. Only the argument order in
   * bind keeps one from being stored in another's place.
   */
  @NonNull
  public final ConstraintLayout conIntentPayInfo;

  @NonNull
  public final ConstraintLayout conPayStatus;

  @NonNull
  public final ConstraintLayout conProduct;

  @NonNull
  public final ConstraintLayout conUnpayStatus;

  @NonNull
  public final LinearLayout lineInfo;

  @NonNull
  public final LinearLayout linePay;

  @NonNull
  public final LinearLayout linePayInfo;

  /**
   * Declared as RelativeLayout, unlike its LinearLayout neighbours. The lookup in bind assigns to
   * this type, so the view at this id must be a RelativeLayout or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final RelativeLayout lineWillPay;

  @NonNull
  public final LinearLayout replayLayout;

  /**
   * Not looked up as a child: bind casts the root itself into this field, so it is identical to
   * rootView.
   */
  @NonNull
  public final QMUILinearLayout shadowLayout;

  @NonNull
  public final MediumBoldTextView tvBankStatusName;

  @NonNull
  public final MediumBoldTextView tvBankStatusValue;

  @NonNull
  public final TextView tvCarConfig;

  @NonNull
  public final TextView tvCarEditor;

  @NonNull
  public final MediumBoldTextView tvCarName;

  /**
   * Typed as CountDownTextView, so the view at this id must be that class or a subclass for bind
   * to succeed.
   */
  @NonNull
  public final CountDownTextView tvCountDownView;

  @NonNull
  public final MediumBoldTextView tvOrderStatus;

  @NonNull
  public final MediumBoldTextView tvPayIntentMoney;

  @NonNull
  public final MediumBoldTextView tvPayMoney;

  @NonNull
  public final MediumBoldTextView tvPayStatusName;

  @NonNull
  public final MediumBoldTextView tvPayStatusValue;

  @NonNull
  public final MediumBoldTextView tvReCancel;

  @NonNull
  public final MediumBoldTextView tvReplayForback;

  @NonNull
  public final TextView tvTimeName;

  @NonNull
  public final TextView tvTotalPrice;

  @NonNull
  public final MediumBoldTextView tvUnpayStatusName;

  @NonNull
  public final MediumBoldTextView tvUnpayStatusValue;

  @NonNull
  public final MediumBoldTextView tvWillPayName;

  @NonNull
  public final MediumBoldTextView tvWillPayValue;

  public ItemCarBigOrderlistBinding(@NonNull QMUILinearLayout rootView,
      @NonNull GlideImageView carImg, @NonNull ConstraintLayout conBankStatus,
      @NonNull ConstraintLayout conIntentPayInfo, @NonNull ConstraintLayout conPayStatus,
      @NonNull ConstraintLayout conProduct, @NonNull ConstraintLayout conUnpayStatus,
      @NonNull LinearLayout lineInfo, @NonNull LinearLayout linePay,
      @NonNull LinearLayout linePayInfo, @NonNull RelativeLayout lineWillPay,
      @NonNull LinearLayout replayLayout, @NonNull QMUILinearLayout shadowLayout,
      @NonNull MediumBoldTextView tvBankStatusName, @NonNull MediumBoldTextView tvBankStatusValue,
      @NonNull TextView tvCarConfig, @NonNull TextView tvCarEditor,
      @NonNull MediumBoldTextView tvCarName, @NonNull CountDownTextView tvCountDownView,
      @NonNull MediumBoldTextView tvOrderStatus, @NonNull MediumBoldTextView tvPayIntentMoney,
      @NonNull MediumBoldTextView tvPayMoney, @NonNull MediumBoldTextView tvPayStatusName,
      @NonNull MediumBoldTextView tvPayStatusValue, @NonNull MediumBoldTextView tvReCancel,
      @NonNull MediumBoldTextView tvReplayForback, @NonNull TextView tvTimeName,
      @NonNull TextView tvTotalPrice, @NonNull MediumBoldTextView tvUnpayStatusName,
      @NonNull MediumBoldTextView tvUnpayStatusValue, @NonNull MediumBoldTextView tvWillPayName,
      @NonNull MediumBoldTextView tvWillPayValue) {
    this.rootView = rootView;
    this.carImg = carImg;
    this.conBankStatus = conBankStatus;
    this.conIntentPayInfo = conIntentPayInfo;
    this.conPayStatus = conPayStatus;
    this.conProduct = conProduct;
    this.conUnpayStatus = conUnpayStatus;
    this.lineInfo = lineInfo;
    this.linePay = linePay;
    this.linePayInfo = linePayInfo;
    this.lineWillPay = lineWillPay;
    this.replayLayout = replayLayout;
    this.shadowLayout = shadowLayout;
    this.tvBankStatusName = tvBankStatusName;
    this.tvBankStatusValue = tvBankStatusValue;
    this.tvCarConfig = tvCarConfig;
    this.tvCarEditor = tvCarEditor;
    this.tvCarName = tvCarName;
    this.tvCountDownView = tvCountDownView;
    this.tvOrderStatus = tvOrderStatus;
    this.tvPayIntentMoney = tvPayIntentMoney;
    this.tvPayMoney = tvPayMoney;
    this.tvPayStatusName = tvPayStatusName;
    this.tvPayStatusValue = tvPayStatusValue;
    this.tvReCancel = tvReCancel;
    this.tvReplayForback = tvReplayForback;
    this.tvTimeName = tvTimeName;
    this.tvTotalPrice = tvTotalPrice;
    this.tvUnpayStatusName = tvUnpayStatusName;
    this.tvUnpayStatusValue = tvUnpayStatusValue;
    this.tvWillPayName = tvWillPayName;
    this.tvWillPayValue = tvWillPayValue;
  }

  /**
   * Returns the root with its concrete QMUILinearLayout type, narrowing the View return declared
   * by the ViewBinding interface.
   */
  @Override
  @NonNull
  public QMUILinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached; callers place it themselves.
   */
  @NonNull
  public static ItemCarBigOrderlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarBigOrderlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; addView below does the attaching instead. The
    // parent is still passed so layout params can be built from the XML attributes. attachToParent
    // true with a null parent ends in a NullPointerException at addView.
    View root = inflater.inflate(R.layout.item_car_big_orderlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching. If a required view is missing, the root has already been added to
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static ItemCarBigOrderlistBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // Each lookup sets id first and then searches. On a break, the shared id variable names
      // exactly the view that failed.
      id = R.id.carImg;
      GlideImageView carImg = ViewBindings.findChildViewById(rootView, id);
      if (carImg == null) {
        break missingId;
      }

      id = R.id.con_bank_status;
      ConstraintLayout conBankStatus = ViewBindings.findChildViewById(rootView, id);
      if (conBankStatus == null) {
        break missingId;
      }

      id = R.id.con_intent_pay_info;
      ConstraintLayout conIntentPayInfo = ViewBindings.findChildViewById(rootView, id);
      if (conIntentPayInfo == null) {
        break missingId;
      }

      id = R.id.con_pay_status;
      ConstraintLayout conPayStatus = ViewBindings.findChildViewById(rootView, id);
      if (conPayStatus == null) {
        break missingId;
      }

      id = R.id.con_product;
      ConstraintLayout conProduct = ViewBindings.findChildViewById(rootView, id);
      if (conProduct == null) {
        break missingId;
      }

      id = R.id.con_unpay_status;
      ConstraintLayout conUnpayStatus = ViewBindings.findChildViewById(rootView, id);
      if (conUnpayStatus == null) {
        break missingId;
      }

      id = R.id.line_info;
      LinearLayout lineInfo = ViewBindings.findChildViewById(rootView, id);
      if (lineInfo == null) {
        break missingId;
      }

      id = R.id.line_pay;
      LinearLayout linePay = ViewBindings.findChildViewById(rootView, id);
      if (linePay == null) {
        break missingId;
      }

      id = R.id.line_pay_info;
      LinearLayout linePayInfo = ViewBindings.findChildViewById(rootView, id);
      if (linePayInfo == null) {
        break missingId;
      }

      id = R.id.line_will_pay;
      RelativeLayout lineWillPay = ViewBindings.findChildViewById(rootView, id);
      if (lineWillPay == null) {
        break missingId;
      }

      id = R.id.replay_layout;
      LinearLayout replayLayout = ViewBindings.findChildViewById(rootView, id);
      if (replayLayout == null) {
        break missingId;
      }

      // The cast sits between lookups, so for a root of another class the outcome depends on the
      // children. If carImg through replayLayout are all found, it throws ClassCastException here.
      // If one of them is missing, that missing view is reported first.
      QMUILinearLayout shadowLayout = (QMUILinearLayout) rootView;

      id = R.id.tv_bank_status_name;
      MediumBoldTextView tvBankStatusName = ViewBindings.findChildViewById(rootView, id);
      if (tvBankStatusName == null) {
        break missingId;
      }

      id = R.id.tv_bank_status_value;
      MediumBoldTextView tvBankStatusValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBankStatusValue == null) {
        break missingId;
      }

      id = R.id.tv_car_config;
      TextView tvCarConfig = ViewBindings.findChildViewById(rootView, id);
      if (tvCarConfig == null) {
        break missingId;
      }

      id = R.id.tv_car_editor;
      TextView tvCarEditor = ViewBindings.findChildViewById(rootView, id);
      if (tvCarEditor == null) {
        break missingId;
      }

      id = R.id.tv_car_name;
      MediumBoldTextView tvCarName = ViewBindings.findChildViewById(rootView, id);
      if (tvCarName == null) {
        break missingId;
      }

      // This id, like tvOrderStatus, tvTimeName and carImg, uses a camelCase resource name while
      // most others use snake_case. Each R.id constant must match the name in the layout exactly.
      id = R.id.tvCountDownView;
      CountDownTextView tvCountDownView = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDownView == null) {
        break missingId;
      }

      id = R.id.tvOrderStatus;
      MediumBoldTextView tvOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      id = R.id.tv_pay_intent_money;
      MediumBoldTextView tvPayIntentMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvPayIntentMoney == null) {
        break missingId;
      }

      id = R.id.tv_pay_money;
      MediumBoldTextView tvPayMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvPayMoney == null) {
        break missingId;
      }

      id = R.id.tv_pay_status_name;
      MediumBoldTextView tvPayStatusName = ViewBindings.findChildViewById(rootView, id);
      if (tvPayStatusName == null) {
        break missingId;
      }

      id = R.id.tv_pay_status_value;
      MediumBoldTextView tvPayStatusValue = ViewBindings.findChildViewById(rootView, id);
      if (tvPayStatusValue == null) {
        break missingId;
      }

      id = R.id.tv_re_cancel;
      MediumBoldTextView tvReCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvReCancel == null) {
        break missingId;
      }

      id = R.id.tv_replay_forback;
      MediumBoldTextView tvReplayForback = ViewBindings.findChildViewById(rootView, id);
      if (tvReplayForback == null) {
        break missingId;
      }

      id = R.id.tvTimeName;
      TextView tvTimeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeName == null) {
        break missingId;
      }

      id = R.id.tv_total_price;
      TextView tvTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPrice == null) {
        break missingId;
      }

      id = R.id.tv_unpay_status_name;
      MediumBoldTextView tvUnpayStatusName = ViewBindings.findChildViewById(rootView, id);
      if (tvUnpayStatusName == null) {
        break missingId;
      }

      id = R.id.tv_unpay_status_value;
      MediumBoldTextView tvUnpayStatusValue = ViewBindings.findChildViewById(rootView, id);
      if (tvUnpayStatusValue == null) {
        break missingId;
      }

      id = R.id.tv_will_pay_name;
      MediumBoldTextView tvWillPayName = ViewBindings.findChildViewById(rootView, id);
      if (tvWillPayName == null) {
        break missingId;
      }

      id = R.id.tv_will_pay_value;
      MediumBoldTextView tvWillPayValue = ViewBindings.findChildViewById(rootView, id);
      if (tvWillPayValue == null) {
        break missingId;
      }

      // Argument order must mirror the constructor's parameter list. Many neighbours share a type;
      // tvPayStatusName and tvPayStatusValue are both MediumBoldTextView, so swapping them would
      // compile and bind each field to the other's view.
      return new ItemCarBigOrderlistBinding((QMUILinearLayout) rootView, carImg, conBankStatus,
          conIntentPayInfo, conPayStatus, conProduct, conUnpayStatus, lineInfo, linePay,
          linePayInfo, lineWillPay, replayLayout, shadowLayout, tvBankStatusName, tvBankStatusValue,
          tvCarConfig, tvCarEditor, tvCarName, tvCountDownView, tvOrderStatus, tvPayIntentMoney,
          tvPayMoney, tvPayStatusName, tvPayStatusValue, tvReCancel, tvReplayForback, tvTimeName,
          tvTotalPrice, tvUnpayStatusName, tvUnpayStatusValue, tvWillPayName, tvWillPayValue);
    }
    // Reached only through a break. For example, if every view up to tv_car_name exists but
    // tvCountDownView does not, id still holds R.id.tvCountDownView, and the message ends with its
    // resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
