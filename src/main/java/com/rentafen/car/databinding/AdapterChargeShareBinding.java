/*
 * Binds a share row with an avatar image, a cancel image, a name text and a separator line under a
 * ConstraintLayout root. The static inflate methods create the views and route them to bind. bind
 * resolves the four children in declaration order and returns a binding only when all are found.
 * Its fields are final, so a binding keeps the same views for its lifetime.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;

public final class AdapterChargeShareBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivCancel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final View viewChargeShareBreakLine;

  public AdapterChargeShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivAvatar, @NonNull ImageView ivCancel, @NonNull TextView tvName,
      @NonNull View viewChargeShareBreakLine) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivCancel = ivCancel;
    this.tvName = tvName;
    this.viewChargeShareBreakLine = viewChargeShareBreakLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterChargeShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterChargeShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.adapter_charge_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the freshly inflated root whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static AdapterChargeShareBinding bind(@NonNull View rootView) {
    // id is declared outside the block so the failure path after it can still read which lookup
    // failed.
    int id;
    missingId: {
      id = R.id.iv_avatar;
      // Only the children of rootView are searched, so an iv_avatar id on the root itself would
      // not be found here.
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_cancel;
      ImageView ivCancel = ViewBindings.findChildViewById(rootView, id);
      if (ivCancel == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.view_charge_share_break_line;
      View viewChargeShareBreakLine = ViewBindings.findChildViewById(rootView, id);
      if (viewChargeShareBreakLine == null) {
        break missingId;
      }

      // Reached only when all four lookups return non-null views.
      return new AdapterChargeShareBinding((ConstraintLayout) rootView, ivAvatar, ivCancel, tvName,
          viewChargeShareBreakLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, which keeps the @NonNull
    // contract of bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
