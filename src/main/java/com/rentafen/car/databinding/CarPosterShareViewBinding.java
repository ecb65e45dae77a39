/*
 * Holds typed references to the views of the car_poster_share_view layout: a RelativeLayout root,
 * four text views, the invite and QR code groups, and two background images. A caller gets an
 * instance from an inflate method, which inflates the layout and passes its root to bind, or calls
 * bind directly on a root that is already inflated. bind finds each of the thirteen children by id
 * in a fixed order. If any child is absent it throws a NullPointerException naming the first
 * missing id, so an instance returned by bind has every field pointing at a live view in the tree.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

public final class CarPosterShareViewBinding implements ViewBinding {
  /**
   * The layout's top view, which getRoot returns. bind casts the view it receives to
   * RelativeLayout only after all children are found, so a root of another class fails with
   * ClassCastException rather than the missing-id error.
   */
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView carOrderPay;

  @NonNull
  public final TextView carTypeView;

  @NonNull
  public final LinearLayout inviteCodeView;

  @NonNull
  public final RelativeLayout inviteView;

  @NonNull
  public final TextView longPressTips;

  @NonNull
  public final ImageView qrCodeImg;

  @NonNull
  public final LinearLayout qrCodeView;

  @NonNull
  public final LinearLayout topView;

  @NonNull
  public final TextView tvBottomMsg;

  @NonNull
  public final MediumBoldTextView tvInviteCode;

  @NonNull
  public final TextView tvOrderOwner;

  @NonNull
  public final ImageView viewCarBg;

  @NonNull
  public final ImageView viewCarBg2;

  public CarPosterShareViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView carOrderPay,
      @NonNull TextView carTypeView, @NonNull LinearLayout inviteCodeView,
      @NonNull RelativeLayout inviteView, @NonNull TextView longPressTips,
      @NonNull ImageView qrCodeImg, @NonNull LinearLayout qrCodeView,
      @NonNull LinearLayout topView, @NonNull TextView tvBottomMsg,
      @NonNull MediumBoldTextView tvInviteCode, @NonNull TextView tvOrderOwner,
      @NonNull ImageView viewCarBg, @NonNull ImageView viewCarBg2) {
    this.rootView = rootView;
    this.carOrderPay = carOrderPay;
    this.carTypeView = carTypeView;
    this.inviteCodeView = inviteCodeView;
    this.inviteView = inviteView;
    this.longPressTips = longPressTips;
    this.qrCodeImg = qrCodeImg;
    this.qrCodeView = qrCodeView;
    this.topView = topView;
    this.tvBottomMsg = tvBottomMsg;
    this.tvInviteCode = tvInviteCode;
    this.tvOrderOwner = tvOrderOwner;
    this.viewCarBg = viewCarBg;
    this.viewCarBg2 = viewCarBg2;
  }

  /**
   * The return type narrows ViewBinding's View to RelativeLayout, so callers can use the root's
   * layout API without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The parent is null, so the root's layout_ attributes from the XML have no parent LayoutParams
   * to resolve against. The root is also left unattached, and the caller must add it to a
   * container.
   */
  @NonNull
  public static CarPosterShareViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarPosterShareViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false and attaching is done by hand below. This keeps the return
    // value as the inflated root rather than the parent, while a non-null parent still supplies
    // the root's LayoutParams.
    View root = inflater.inflate(R.layout.car_poster_share_view, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarPosterShareViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Example: if carOrderPay and carTypeView are found but inviteCodeView is not, the break
    // leaves id at R.id.inviteCodeView and the remaining ten views are never searched.
    missingId: {
      id = R.id.carOrderPay;
      // findChildViewById searches only the descendants of rootView, never rootView itself. It
      // returns null when rootView is not a ViewGroup, which sends control to the throw at this
      // first lookup. The result is inferred as TextView, so a view of an incompatible class under
      // this id throws ClassCastException here.
      TextView carOrderPay = ViewBindings.findChildViewById(rootView, id);
      if (carOrderPay == null) {
        break missingId;
      }

      id = R.id.carTypeView;
      TextView carTypeView = ViewBindings.findChildViewById(rootView, id);
      if (carTypeView == null) {
        break missingId;
      }

      id = R.id.inviteCodeView;
      LinearLayout inviteCodeView = ViewBindings.findChildViewById(rootView, id);
      if (inviteCodeView == null) {
        break missingId;
      }

      id = R.id.inviteView;
      RelativeLayout inviteView = ViewBindings.findChildViewById(rootView, id);
      if (inviteView == null) {
        break missingId;
      }

      id = R.id.longPressTips;
      TextView longPressTips = ViewBindings.findChildViewById(rootView, id);
      if (longPressTips == null) {
        break missingId;
      }

      id = R.id.qrCodeImg;
      ImageView qrCodeImg = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImg == null) {
        break missingId;
      }

      id = R.id.qrCodeView;
      LinearLayout qrCodeView = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeView == null) {
        break missingId;
      }

      id = R.id.topView;
      LinearLayout topView = ViewBindings.findChildViewById(rootView, id);
      if (topView == null) {
        break missingId;
      }

      id = R.id.tvBottomMsg;
      TextView tvBottomMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomMsg == null) {
        break missingId;
      }

      id = R.id.tvInviteCode;
      MediumBoldTextView tvInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteCode == null) {
        break missingId;
      }

      id = R.id.tvOrderOwner;
      TextView tvOrderOwner = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderOwner == null) {
        break missingId;
      }

      id = R.id.viewCarBg;
      ImageView viewCarBg = ViewBindings.findChildViewById(rootView, id);
      if (viewCarBg == null) {
        break missingId;
      }

      id = R.id.viewCarBg2;
      ImageView viewCarBg2 = ViewBindings.findChildViewById(rootView, id);
      if (viewCarBg2 == null) {
        break missingId;
      }

      return new CarPosterShareViewBinding((RelativeLayout) rootView, carOrderPay, carTypeView,
          inviteCodeView, inviteView, longPressTips, qrCodeImg, qrCodeView, topView, tvBottomMsg,
          tvInviteCode, tvOrderOwner, viewCarBg, viewCarBg2);
    }
    // getResourceName returns the package:type/entry form, for example ending in
    // id/inviteCodeView, which is appended to the fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
