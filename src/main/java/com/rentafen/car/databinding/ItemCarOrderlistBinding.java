/*
 * Binds the item_car_orderlist layout, whose QMUILinearLayout root holds a GlideImageView, a
 * CountDownTextView, several LinearLayout containers and many text views. inflate builds the tree
 * and hands it to bind. bind resolves fifteen children by id in a fixed order, casts the root
 * midway, and returns a holder. The first absent id stops the walk with an exception naming it.
 * The root is exposed twice, as rootView and shadowLayout.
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

import com.bigkoo.imageloader.GlideImageView;
import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.lanrifen.commonui.textview.CountDownTextView;
import com.rentafen.car.R;

public final class ItemCarOrderlistBinding implements ViewBinding {
  @NonNull
  public final QMUILinearLayout rootView;

  @NonNull
  public final GlideImageView carImg;

  @NonNull
  public final LinearLayout replayLayout;

  /**
   * Same object as rootView; bind assigns it by casting the root instead of looking it up by id.
   */
  @NonNull
  public final QMUILinearLayout shadowLayout;

  /**
   * Despite the tv prefix, tvActionCancel and tvActionPay are LinearLayout containers, not text
   * views.
   */
  @NonNull
  public final LinearLayout tvActionCancel;

  @NonNull
  public final LinearLayout tvActionPay;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final MediumBoldTextView tvCarMoudleName;

  /**
   * This binding only stores the reference; nothing here starts, stops or configures the
   * countdown.
   */
  @NonNull
  public final CountDownTextView tvCountDownView;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvOrderNo;

  @NonNull
  public final MediumBoldTextView tvOrderPrice;

  @NonNull
  public final MediumBoldTextView tvOrderStatus;

  @NonNull
  public final TextView tvPayNow;

  @NonNull
  public final TextView tvReCancel;

  @NonNull
  public final TextView tvReplayForback;

  @NonNull
  public final TextView tvTimeName;

  /**
   * Takes seventeen views in field order and stores them without checks; when called from bind,
   * every argument has either passed a null check or is the root itself.
   */
  public ItemCarOrderlistBinding(@NonNull QMUILinearLayout rootView,
      @NonNull GlideImageView carImg, @NonNull LinearLayout replayLayout,
      @NonNull QMUILinearLayout shadowLayout, @NonNull LinearLayout tvActionCancel,
      @NonNull LinearLayout tvActionPay, @NonNull TextView tvCancel,
      @NonNull MediumBoldTextView tvCarMoudleName, @NonNull CountDownTextView tvCountDownView,
      @NonNull TextView tvDetail, @NonNull TextView tvOrderNo,
      @NonNull MediumBoldTextView tvOrderPrice, @NonNull MediumBoldTextView tvOrderStatus,
      @NonNull TextView tvPayNow, @NonNull TextView tvReCancel,
      @NonNull TextView tvReplayForback, @NonNull TextView tvTimeName) {
    this.rootView = rootView;
    this.carImg = carImg;
    this.replayLayout = replayLayout;
    this.shadowLayout = shadowLayout;
    this.tvActionCancel = tvActionCancel;
    this.tvActionPay = tvActionPay;
    this.tvCancel = tvCancel;
    this.tvCarMoudleName = tvCarMoudleName;
    this.tvCountDownView = tvCountDownView;
    this.tvDetail = tvDetail;
    this.tvOrderNo = tvOrderNo;
    this.tvOrderPrice = tvOrderPrice;
    this.tvOrderStatus = tvOrderStatus;
    this.tvPayNow = tvPayNow;
    this.tvReCancel = tvReCancel;
    this.tvReplayForback = tvReplayForback;
    this.tvTimeName = tvTimeName;
  }

  @Override
  @NonNull
  public QMUILinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarOrderlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarOrderlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView below so the inflater only derives layout params from parent;
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_car_orderlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarOrderlistBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookups run top to bottom; for example, if replay_layout and tvPayNow are both missing,
      // the exception names replay_layout and the later checks never run.
      id = R.id.carImg;
      GlideImageView carImg = ViewBindings.findChildViewById(rootView, id);
      if (carImg == null) {
        break missingId;
      }

      id = R.id.replay_layout;
      LinearLayout replayLayout = ViewBindings.findChildViewById(rootView, id);
      if (replayLayout == null) {
        break missingId;
      }

      // The root is cast rather than searched for, since findChildViewById looks only beneath the
      // root; a wrong root type throws ClassCastException here, after carImg and replay_layout
      // have already been checked.
      QMUILinearLayout shadowLayout = (QMUILinearLayout) rootView;

      id = R.id.tvActionCancel;
      LinearLayout tvActionCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvActionCancel == null) {
        break missingId;
      }

      id = R.id.tvActionPay;
      LinearLayout tvActionPay = ViewBindings.findChildViewById(rootView, id);
      if (tvActionPay == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvCarMoudleName;
      MediumBoldTextView tvCarMoudleName = ViewBindings.findChildViewById(rootView, id);
      if (tvCarMoudleName == null) {
        break missingId;
      }

      id = R.id.tvCountDownView;
      CountDownTextView tvCountDownView = ViewBindings.findChildViewById(rootView, id);
      if (tvCountDownView == null) {
        break missingId;
      }

      // Ids mix conventions (tv_detail, tv_re_cancel, tv_replay_forback beside camelCase ones);
      // each must match the layout's spelling for its lookup to succeed.
      id = R.id.tv_detail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tvOrderNo;
      TextView tvOrderNo = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderNo == null) {
        break missingId;
      }

      id = R.id.tvOrderPrice;
      MediumBoldTextView tvOrderPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderPrice == null) {
        break missingId;
      }

      id = R.id.tvOrderStatus;
      MediumBoldTextView tvOrderStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderStatus == null) {
        break missingId;
      }

      id = R.id.tvPayNow;
      TextView tvPayNow = ViewBindings.findChildViewById(rootView, id);
      if (tvPayNow == null) {
        break missingId;
      }

      id = R.id.tv_re_cancel;
      TextView tvReCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvReCancel == null) {
        break missingId;
      }

      id = R.id.tv_replay_forback;
      TextView tvReplayForback = ViewBindings.findChildViewById(rootView, id);
      if (tvReplayForback == null) {
        break missingId;
      }

      id = R.id.tvTimeName;
      TextView tvTimeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeName == null) {
        break missingId;
      }

      // The root is cast a second time here; by this point the same cast above has already
      // succeeded, so this one cannot fail.
      return new ItemCarOrderlistBinding((QMUILinearLayout) rootView, carImg, replayLayout,
          shadowLayout, tvActionCancel, tvActionPay, tvCancel, tvCarMoudleName, tvCountDownView,
          tvDetail, tvOrderNo, tvOrderPrice, tvOrderStatus, tvPayNow, tvReCancel, tvReplayForback,
          tvTimeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName converts the numeric id into its "package:id/name" form so the message
    // identifies which view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
