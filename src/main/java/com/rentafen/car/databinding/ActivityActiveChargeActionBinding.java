/*
 * Inflates or binds the active charge action layout and exposes typed references to its
 * ConstraintLayout root and 32 child views. The children include frames, constraint and linear
 * containers, three LottieAnimationViews, a Switch, text views and one plain View. Both inflate
 * overloads build the tree and pass it to bind, which resolves every child by id in a fixed order
 * and builds the holder only when all are found. The first unresolved id stops the chain and is
 * reported in a NullPointerException with its resource name. The holder keeps no state beyond
 * these final references.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

public final class ActivityActiveChargeActionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout actionArea;

  /**
   * One of three LottieAnimationView fields, along with ivIconCharge and lottieBattery; the holder
   * only references them and starts no animation.
   */
  @NonNull
  public final LottieAnimationView bgAnimation;

  /**
   * Typed as the platform android.widget.Switch, which is the type bind's lookup expects for
   * btn_switch.
   */
  @NonNull
  public final Switch btnSwitch;

  @NonNull
  public final ConstraintLayout conBooking;

  @NonNull
  public final ConstraintLayout conFault;

  @NonNull
  public final ConstraintLayout conNormalStatus;

  @NonNull
  public final ConstraintLayout conRead;

  @NonNull
  public final ConstraintLayout conStatusInfo;

  @NonNull
  public final FrameLayout frameLottieBattery;

  /**
   * Despite the iv prefix, this is a LottieAnimationView, not an ImageView.
   */
  @NonNull
  public final LottieAnimationView ivIconCharge;

  @NonNull
  public final LinearLayout lineHasChargingTime;

  @NonNull
  public final LinearLayout lineKm;

  @NonNull
  public final LinearLayout lineSetting;

  /**
   * Typed as ConstraintLayout even though it carries the line prefix used by the LinearLayout
   * fields.
   */
  @NonNull
  public final ConstraintLayout lineStatusInfo;

  @NonNull
  public final LottieAnimationView lottieBattery;

  /**
   * tvBatterySoc, tvBooking, tvHasChargingTime, tvKmValue and tvStatus are MediumBoldTextView; the
   * other tv fields are plain TextView.
   */
  @NonNull
  public final MediumBoldTextView tvBatterySoc;

  @NonNull
  public final MediumBoldTextView tvBooking;

  @NonNull
  public final TextView tvChargeOther;

  @NonNull
  public final TextView tvChargeStatusTag;

  @NonNull
  public final TextView tvChargingTime;

  @NonNull
  public final TextView tvFailReason;

  @NonNull
  public final TextView tvFaultTag;

  @NonNull
  public final TextView tvFaultTitle;

  @NonNull
  public final MediumBoldTextView tvHasChargingTime;

  @NonNull
  public final MediumBoldTextView tvKmValue;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvStart;

  @NonNull
  public final MediumBoldTextView tvStatus;

  @NonNull
  public final TextView tvStatusInfo;

  @NonNull
  public final TextView tvStop;

  @NonNull
  public final TextView tvWaitBegin;

  /**
   * Declared as a plain View, so any view type with id view_bg satisfies bind.
   */
  @NonNull
  public final View viewBg;

  /**
   * Stores all 33 views as given, without checks; bind is the route that guarantees each is
   * non-null. Arguments are positional, so neighbours of the same type, such as the five con
   * ConstraintLayouts, could be swapped without a compile error.
   */
  public ActivityActiveChargeActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout actionArea, @NonNull LottieAnimationView bgAnimation,
      @NonNull Switch btnSwitch, @NonNull ConstraintLayout conBooking,
      @NonNull ConstraintLayout conFault, @NonNull ConstraintLayout conNormalStatus,
      @NonNull ConstraintLayout conRead, @NonNull ConstraintLayout conStatusInfo,
      @NonNull FrameLayout frameLottieBattery, @NonNull LottieAnimationView ivIconCharge,
      @NonNull LinearLayout lineHasChargingTime, @NonNull LinearLayout lineKm,
      @NonNull LinearLayout lineSetting, @NonNull ConstraintLayout lineStatusInfo,
      @NonNull LottieAnimationView lottieBattery, @NonNull MediumBoldTextView tvBatterySoc,
      @NonNull MediumBoldTextView tvBooking, @NonNull TextView tvChargeOther,
      @NonNull TextView tvChargeStatusTag, @NonNull TextView tvChargingTime,
      @NonNull TextView tvFailReason, @NonNull TextView tvFaultTag, @NonNull TextView tvFaultTitle,
      @NonNull MediumBoldTextView tvHasChargingTime, @NonNull MediumBoldTextView tvKmValue,
      @NonNull TextView tvSetting, @NonNull TextView tvStart, @NonNull MediumBoldTextView tvStatus,
      @NonNull TextView tvStatusInfo, @NonNull TextView tvStop, @NonNull TextView tvWaitBegin,
      @NonNull View viewBg) {
    this.rootView = rootView;
    this.actionArea = actionArea;
    this.bgAnimation = bgAnimation;
    this.btnSwitch = btnSwitch;
    this.conBooking = conBooking;
    this.conFault = conFault;
    this.conNormalStatus = conNormalStatus;
    this.conRead = conRead;
    this.conStatusInfo = conStatusInfo;
    this.frameLottieBattery = frameLottieBattery;
    this.ivIconCharge = ivIconCharge;
    this.lineHasChargingTime = lineHasChargingTime;
    this.lineKm = lineKm;
    this.lineSetting = lineSetting;
    this.lineStatusInfo = lineStatusInfo;
    this.lottieBattery = lottieBattery;
    this.tvBatterySoc = tvBatterySoc;
    this.tvBooking = tvBooking;
    this.tvChargeOther = tvChargeOther;
    this.tvChargeStatusTag = tvChargeStatusTag;
    this.tvChargingTime = tvChargingTime;
    this.tvFailReason = tvFailReason;
    this.tvFaultTag = tvFaultTag;
    this.tvFaultTitle = tvFaultTitle;
    this.tvHasChargingTime = tvHasChargingTime;
    this.tvKmValue = tvKmValue;
    this.tvSetting = tvSetting;
    this.tvStart = tvStart;
    this.tvStatus = tvStatus;
    this.tvStatusInfo = tvStatusInfo;
    this.tvStop = tvStop;
    this.tvWaitBegin = tvWaitBegin;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root stored at construction, so repeated calls give the same instance.
    return rootView;
  }

  @NonNull
  public static ActivityActiveChargeActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the returned root is detached and the caller places it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActiveChargeActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is off so the add below happens only on request, while parent still informs the
    // layout params; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_active_charge_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws before returning if any of the 32 ids is absent, so a partial holder is never
    // returned.
    return bind(root);
  }

  @NonNull
  public static ActivityActiveChargeActionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    // Lookups run in the order below, and each assigns id first; a null result breaks straight to
    // the throw, skipping all later lookups.
    missingId: {
      // actionArea is checked first, so a layout missing it reports action_area even if other
      // views are missing too.
      id = R.id.action_area;
      FrameLayout actionArea = ViewBindings.findChildViewById(rootView, id);
      if (actionArea == null) {
        break missingId;
      }

      id = R.id.bg_animation;
      LottieAnimationView bgAnimation = ViewBindings.findChildViewById(rootView, id);
      if (bgAnimation == null) {
        break missingId;
      }

      id = R.id.btn_switch;
      // If btn_switch exists but is not a Switch, this assignment throws ClassCastException
      // instead of reaching the missing-id path.
      Switch btnSwitch = ViewBindings.findChildViewById(rootView, id);
      if (btnSwitch == null) {
        break missingId;
      }

      id = R.id.con_booking;
      ConstraintLayout conBooking = ViewBindings.findChildViewById(rootView, id);
      if (conBooking == null) {
        break missingId;
      }

      id = R.id.con_fault;
      ConstraintLayout conFault = ViewBindings.findChildViewById(rootView, id);
      if (conFault == null) {
        break missingId;
      }

      id = R.id.con_normal_status;
      ConstraintLayout conNormalStatus = ViewBindings.findChildViewById(rootView, id);
      if (conNormalStatus == null) {
        break missingId;
      }

      id = R.id.con_read;
      ConstraintLayout conRead = ViewBindings.findChildViewById(rootView, id);
      if (conRead == null) {
        break missingId;
      }

      id = R.id.con_status_info;
      ConstraintLayout conStatusInfo = ViewBindings.findChildViewById(rootView, id);
      if (conStatusInfo == null) {
        break missingId;
      }

      id = R.id.frame_lottie_battery;
      FrameLayout frameLottieBattery = ViewBindings.findChildViewById(rootView, id);
      if (frameLottieBattery == null) {
        break missingId;
      }

      id = R.id.iv_icon_charge;
      LottieAnimationView ivIconCharge = ViewBindings.findChildViewById(rootView, id);
      if (ivIconCharge == null) {
        break missingId;
      }

      id = R.id.line_has_charging_time;
      LinearLayout lineHasChargingTime = ViewBindings.findChildViewById(rootView, id);
      if (lineHasChargingTime == null) {
        break missingId;
      }

      id = R.id.line_km;
      LinearLayout lineKm = ViewBindings.findChildViewById(rootView, id);
      if (lineKm == null) {
        break missingId;
      }

      id = R.id.line_setting;
      LinearLayout lineSetting = ViewBindings.findChildViewById(rootView, id);
      if (lineSetting == null) {
        break missingId;
      }

      id = R.id.line_status_info;
      ConstraintLayout lineStatusInfo = ViewBindings.findChildViewById(rootView, id);
      if (lineStatusInfo == null) {
        break missingId;
      }

      // The id lottieBattery is camelCase, unlike its neighbours, and is referenced here exactly
      // as spelled.
      id = R.id.lottieBattery;
      LottieAnimationView lottieBattery = ViewBindings.findChildViewById(rootView, id);
      if (lottieBattery == null) {
        break missingId;
      }

      // Views nested inside containers found earlier are still looked up from rootView, not from
      // their container.
      id = R.id.tv_battery_soc;
      MediumBoldTextView tvBatterySoc = ViewBindings.findChildViewById(rootView, id);
      if (tvBatterySoc == null) {
        break missingId;
      }

      id = R.id.tv_booking;
      MediumBoldTextView tvBooking = ViewBindings.findChildViewById(rootView, id);
      if (tvBooking == null) {
        break missingId;
      }

      id = R.id.tv_charge_other;
      TextView tvChargeOther = ViewBindings.findChildViewById(rootView, id);
      if (tvChargeOther == null) {
        break missingId;
      }

      id = R.id.tv_charge_status_tag;
      TextView tvChargeStatusTag = ViewBindings.findChildViewById(rootView, id);
      if (tvChargeStatusTag == null) {
        break missingId;
      }

      id = R.id.tv_charging_time;
      TextView tvChargingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvChargingTime == null) {
        break missingId;
      }

      id = R.id.tv_fail_reason;
      TextView tvFailReason = ViewBindings.findChildViewById(rootView, id);
      if (tvFailReason == null) {
        break missingId;
      }

      id = R.id.tv_fault_tag;
      TextView tvFaultTag = ViewBindings.findChildViewById(rootView, id);
      if (tvFaultTag == null) {
        break missingId;
      }

      id = R.id.tv_fault_title;
      TextView tvFaultTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvFaultTitle == null) {
        break missingId;
      }

      id = R.id.tv_has_charging_time;
      MediumBoldTextView tvHasChargingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvHasChargingTime == null) {
        break missingId;
      }

      id = R.id.tv_km_value;
      MediumBoldTextView tvKmValue = ViewBindings.findChildViewById(rootView, id);
      if (tvKmValue == null) {
        break missingId;
      }

      id = R.id.tv_setting;
      TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tv_start;
      TextView tvStart = ViewBindings.findChildViewById(rootView, id);
      if (tvStart == null) {
        break missingId;
      }

      id = R.id.tv_status;
      MediumBoldTextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_status_info;
      TextView tvStatusInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusInfo == null) {
        break missingId;
      }

      // The id is tv_Stop with a capital S while the field is tvStop; the two are linked only
      // here.
      id = R.id.tv_Stop;
      TextView tvStop = ViewBindings.findChildViewById(rootView, id);
      if (tvStop == null) {
        break missingId;
      }

      id = R.id.tv_wait_begin;
      TextView tvWaitBegin = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitBegin == null) {
        break missingId;
      }

      // Last lookup; reaching the constructor means all 32 views were found.
      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the view passed to bind is not a ConstraintLayout,
      // and this happens only after all lookups have succeeded.
      return new ActivityActiveChargeActionBinding((ConstraintLayout) rootView, actionArea,
          bgAnimation, btnSwitch, conBooking, conFault, conNormalStatus, conRead, conStatusInfo,
          frameLottieBattery, ivIconCharge, lineHasChargingTime, lineKm, lineSetting, lineStatusInfo,
          lottieBattery, tvBatterySoc, tvBooking, tvChargeOther, tvChargeStatusTag, tvChargingTime,
          tvFailReason, tvFaultTag, tvFaultTitle, tvHasChargingTime, tvKmValue, tvSetting, tvStart,
          tvStatus, tvStatusInfo, tvStop, tvWaitBegin, viewBg);
    }
    // For example, if every view through tv_status is found but tv_status_info is missing, id
    // holds tv_status_info, and getResourceName supplies its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
