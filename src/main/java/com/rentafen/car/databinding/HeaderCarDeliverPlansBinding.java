/*
 * Gives typed access to the root LinearLayout and the eleven required children of the
 * header_car_deliver_plans layout. inflate creates the view tree and hands its root to bind. bind
 * searches the root's descendants by id in a fixed order and calls the constructor only once all
 * eleven are found, so each field is non-null on a built instance. The object only stores
 * references, so keeping it reachable keeps the whole view tree reachable.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.imageloader.widget.CircleImageView;
import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

public final class HeaderCarDeliverPlansBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivCar;

  /**
   * bind assigns the generic lookup result to this declared type, so the layout must use
   * CircleImageView for this id or the assignment throws ClassCastException; the same holds for
   * tvDeliveryType and MediumBoldTextView.
   */
  @NonNull
  public final CircleImageView ivHeadHeader;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivPhoneCall;

  @NonNull
  public final TextView tvCarType;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final MediumBoldTextView tvDeliveryType;

  @NonNull
  public final TextView tvJobNameHeader;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvNameHeader;

  @NonNull
  public final TextView tvOrderid;

  /**
   * The NonNull annotations are not enforced at runtime; only bind guarantees non-null views, so
   * direct callers must pass views from the same tree themselves.
   */
  public HeaderCarDeliverPlansBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivCar,
      @NonNull CircleImageView ivHeadHeader, @NonNull ImageView ivMessage,
      @NonNull ImageView ivPhoneCall, @NonNull TextView tvCarType, @NonNull TextView tvCommit,
      @NonNull MediumBoldTextView tvDeliveryType, @NonNull TextView tvJobNameHeader,
      @NonNull TextView tvLocation, @NonNull TextView tvNameHeader, @NonNull TextView tvOrderid) {
    this.rootView = rootView;
    this.ivCar = ivCar;
    this.ivHeadHeader = ivHeadHeader;
    this.ivMessage = ivMessage;
    this.ivPhoneCall = ivPhoneCall;
    this.tvCarType = tvCarType;
    this.tvCommit = tvCommit;
    this.tvDeliveryType = tvDeliveryType;
    this.tvJobNameHeader = tvJobNameHeader;
    this.tvLocation = tvLocation;
    this.tvNameHeader = tvNameHeader;
    this.tvOrderid = tvOrderid;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderCarDeliverPlansBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and stays detached until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderCarDeliverPlansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here only lets parent generate layout params; the root is attached by addView below,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.header_car_deliver_plans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return HeaderCarDeliverPlansBinding.bind(root);
  }

  @NonNull
  public static HeaderCarDeliverPlansBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing id is reported.
    int id;
    // A failed lookup breaks out of this labeled block, skipping the return and landing on the
    // error path with id still set to the id that failed.
    missingId: {
      id = R.id.ivCar;
      ImageView ivCar = ViewBindings.findChildViewById(rootView, id);
      if (ivCar == null) {
        break missingId;
      }

      // Because the checks run in this order, when several views are missing only the earliest one
      // in this sequence is named in the exception.
      id = R.id.iv_headHeader;
      CircleImageView ivHeadHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeadHeader == null) {
        break missingId;
      }

      id = R.id.iv_Message;
      ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.iv_PhoneCall;
      ImageView ivPhoneCall = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoneCall == null) {
        break missingId;
      }

      id = R.id.tvCarType;
      TextView tvCarType = ViewBindings.findChildViewById(rootView, id);
      if (tvCarType == null) {
        break missingId;
      }

      id = R.id.tvCommit;
      TextView tvCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tvDeliveryType;
      MediumBoldTextView tvDeliveryType = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryType == null) {
        break missingId;
      }

      id = R.id.tvJobNameHeader;
      TextView tvJobNameHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvJobNameHeader == null) {
        break missingId;
      }

      id = R.id.tvLocation;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tvNameHeader;
      TextView tvNameHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvNameHeader == null) {
        break missingId;
      }

      id = R.id.tvOrderid;
      TextView tvOrderid = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderid == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even when every
      // child was found.
      return new HeaderCarDeliverPlansBinding((LinearLayout) rootView, ivCar, ivHeadHeader, ivMessage,
          ivPhoneCall, tvCarType, tvCommit, tvDeliveryType, tvJobNameHeader, tvLocation, tvNameHeader,
          tvOrderid);
    }
    // getResourceName gives the full name in package:type/entry form, so a missing tvCommit yields
    // a message ending in id/tvCommit.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
