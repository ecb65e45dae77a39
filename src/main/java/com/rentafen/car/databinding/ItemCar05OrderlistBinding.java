/*
 * Binds the views of the item_car_05_orderlist layout under a QMUILinearLayout root. bind looks up
 * twenty children by id in a fixed order. It casts the root for two fields, rootView and
 * shadowLayout, so both refer to one object. The inflate overloads build the layout and then defer
 * to bind. A missing child stops binding with a NullPointerException that names the first absent
 * id, so the binding is either complete or not built.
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

public final class ItemCar05OrderlistBinding implements ViewBinding {
  /**
   * Same instance as shadowLayout; getRoot returns it.
   */
  @NonNull
  public final QMUILinearLayout rootView;

  @NonNull
  public final GlideImageView carImg;

  @NonNull
  public final ConstraintLayout conIntentPayInfo;

  @NonNull
  public final ConstraintLayout conProduct;

  @NonNull
  public final LinearLayout lineInfo;

  @NonNull
  public final LinearLayout linePay;

  @NonNull
  public final RelativeLayout lineWillPay;

  @NonNull
  public final LinearLayout replayLayout;

  /**
   * Set from the root view in bind rather than found by id, so no missing-id check can fail for
   * it.
   */
  @NonNull
  public final QMUILinearLayout shadowLayout;

  @NonNull
  public final TextView tvCarConfig;

  @NonNull
  public final TextView tvCarEditor;

  @NonNull
  public final MediumBoldTextView tvCarName;

  @NonNull
  public final CountDownTextView tvCountDownView;

  @NonNull
  public final MediumBoldTextView tvOrderStatus;

  @NonNull
  public final MediumBoldTextView tvPayIntentMoney;

  @NonNull
  public final MediumBoldTextView tvPayMoney05;

  @NonNull
  public final MediumBoldTextView tvReCancel;

  @NonNull
  public final MediumBoldTextView tvReplayForback;

  @NonNull
  public final TextView tvTimeName;

  @NonNull
  public final TextView tvTotalPrice;

  @NonNull
  public final MediumBoldTextView tvWillPayName;

  @NonNull
  public final MediumBoldTextView tvWillPayValue;

  /**
   * The arguments are stored as given with no checks; only bind guarantees they are non-null and
   * come from one layout.
   */
  public ItemCar05OrderlistBinding(@NonNull QMUILinearLayout rootView,
      @NonNull GlideImageView carImg, @NonNull ConstraintLayout conIntentPayInfo,
      @NonNull ConstraintLayout conProduct, @NonNull LinearLayout lineInfo,
      @NonNull LinearLayout linePay, @NonNull RelativeLayout lineWillPay,
      @NonNull LinearLayout replayLayout, @NonNull QMUILinearLayout shadowLayout,
      @NonNull TextView tvCarConfig, @NonNull TextView tvCarEditor,
      @NonNull MediumBoldTextView tvCarName, @NonNull CountDownTextView tvCountDownView,
      @NonNull MediumBoldTextView tvOrderStatus, @NonNull MediumBoldTextView tvPayIntentMoney,
      @NonNull MediumBoldTextView tvPayMoney05, @NonNull MediumBoldTextView tvReCancel,
      @NonNull MediumBoldTextView tvReplayForback, @NonNull TextView tvTimeName,
      @NonNull TextView tvTotalPrice, @NonNull MediumBoldTextView tvWillPayName,
      @NonNull MediumBoldTextView tvWillPayValue) {
    this.rootView = rootView;
    this.carImg = carImg;
    this.conIntentPayInfo = conIntentPayInfo;
    this.conProduct = conProduct;
    this.lineInfo = lineInfo;
    this.linePay = linePay;
    this.lineWillPay = lineWillPay;
    this.replayLayout = replayLayout;
    this.shadowLayout = shadowLayout;
    this.tvCarConfig = tvCarConfig;
    this.tvCarEditor = tvCarEditor;
    this.tvCarName = tvCarName;
    this.tvCountDownView = tvCountDownView;
    this.tvOrderStatus = tvOrderStatus;
    this.tvPayIntentMoney = tvPayIntentMoney;
    this.tvPayMoney05 = tvPayMoney05;
    this.tvReCancel = tvReCancel;
    this.tvReplayForback = tvReplayForback;
    this.tvTimeName = tvTimeName;
    this.tvTotalPrice = tvTotalPrice;
    this.tvWillPayName = tvWillPayName;
    this.tvWillPayValue = tvWillPayValue;
  }

  @Override
  @NonNull
  public QMUILinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCar05OrderlistBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, leaving the root unattached and its parent-dependent layout
    // attributes unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCar05OrderlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach here. When attachToParent is true, parent.addView does it, so
    // parent must not be null in that case.
    View root = inflater.inflate(R.layout.item_car_05_orderlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCar05OrderlistBinding bind(@NonNull View rootView) {
    int id;
    // Each of the twenty lookups writes its id first, so a break leaves id at the first failing
    // view. For example, if tvOrderStatus and tv_total_price are both missing, the message names
    // only tvOrderStatus, because it is checked earlier.
    missingId: {
      id = R.id.carImg;
      GlideImageView carImg = ViewBindings.findChildViewById(rootView, id);
      if (carImg == null) {
        break missingId;
      }

      id = R.id.con_intent_pay_info;
      ConstraintLayout conIntentPayInfo = ViewBindings.findChildViewById(rootView, id);
      if (conIntentPayInfo == null) {
        break missingId;
      }

      id = R.id.con_product;
      ConstraintLayout conProduct = ViewBindings.findChildViewById(rootView, id);
      if (conProduct == null) {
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

      // This cast runs after the first seven lookups. If the root is not a QMUILinearLayout,
      // ClassCastException is thrown here, even when a later child would also be missing.
      QMUILinearLayout shadowLayout = (QMUILinearLayout) rootView;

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

      id = R.id.tv_pay_money_05;
      MediumBoldTextView tvPayMoney05 = ViewBindings.findChildViewById(rootView, id);
      if (tvPayMoney05 == null) {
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

      // The root is cast again and passed as rootView, and shadowLayout holds that same object.
      // Twenty-two references are stored, twenty of them found by id.
      return new ItemCar05OrderlistBinding((QMUILinearLayout) rootView, carImg, conIntentPayInfo,
          conProduct, lineInfo, linePay, lineWillPay, replayLayout, shadowLayout, tvCarConfig,
          tvCarEditor, tvCarName, tvCountDownView, tvOrderStatus, tvPayIntentMoney, tvPayMoney05,
          tvReCancel, tvReplayForback, tvTimeName, tvTotalPrice, tvWillPayName, tvWillPayValue);
    }
    // Only reached by a break, so id is the one assigned just before the failed lookup;
    // getResourceName gives its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
