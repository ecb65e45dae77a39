/*
 * Binds the poster_pay_success layout. Its LinearLayout root holds three images (a logo, a QR code
 * and an intent message), a bold greeting label and two invite labels. inflate builds the tree and
 * passes it to bind. bind fetches the six children by ID in a fixed order and returns an object
 * with every field non-null, or throws naming the first ID it could not find.
 */
package com.lanrifen.commonui.databinding;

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

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.lanrifen.commonui.R;

public final class PosterPaySuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIntentMsg;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final ImageView ivQrCode;

  /**
   * Typed as MediumBoldTextView, so a view of another class under tv_hello_msg fails with
   * ClassCastException when bind assigns the lookup result.
   */
  @NonNull
  public final MediumBoldTextView tvHelloMsg;

  @NonNull
  public final TextView tvInviteCode;

  @NonNull
  public final TextView tvInviteMsg;

  private PosterPaySuccessBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIntentMsg,
      @NonNull ImageView ivLogo, @NonNull ImageView ivQrCode,
      @NonNull MediumBoldTextView tvHelloMsg, @NonNull TextView tvInviteCode,
      @NonNull TextView tvInviteMsg) {
    this.rootView = rootView;
    this.ivIntentMsg = ivIntentMsg;
    this.ivLogo = ivLogo;
    this.ivQrCode = ivQrCode;
    this.tvHelloMsg = tvHelloMsg;
    this.tvInviteCode = tvInviteCode;
    this.tvInviteMsg = tvInviteMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosterPaySuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosterPaySuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the parent, if any, only provides layout params. attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.poster_pay_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosterPaySuccessBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching. If, say, iv_qr_code is absent, the first two lookups
    // succeed, id holds iv_qr_code at the break, and the message names it.
    missingId: {
      id = R.id.iv_intent_msg;
      ImageView ivIntentMsg = ViewBindings.findChildViewById(rootView, id);
      if (ivIntentMsg == null) {
        break missingId;
      }

      id = R.id.iv_logo;
      ImageView ivLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivLogo == null) {
        break missingId;
      }

      id = R.id.iv_qr_code;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.tv_hello_msg;
      MediumBoldTextView tvHelloMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvHelloMsg == null) {
        break missingId;
      }

      id = R.id.tv_invite_code;
      TextView tvInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteCode == null) {
        break missingId;
      }

      id = R.id.tv_invite_msg;
      TextView tvInviteMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteMsg == null) {
        break missingId;
      }

      // The root cast comes after all six lookups, so a missing child is reported before a wrong
      // root type.
      return new PosterPaySuccessBinding((LinearLayout) rootView, ivIntentMsg, ivLogo, ivQrCode,
          tvHelloMsg, tvInviteCode, tvInviteMsg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
