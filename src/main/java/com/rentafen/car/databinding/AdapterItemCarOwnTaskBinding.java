/*
 * Binds a task row layout holding an operation text, a charging tip text, a product image, and
 * name and status texts inside a LinearLayout root. The inflate overloads create this tree and
 * hand it to bind. bind resolves the five children in a fixed order and builds the binding only
 * once every lookup succeeds. If any child is absent, binding ends with an exception that names
 * that child's id.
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

import com.rentafen.car.R;

public final class AdapterItemCarOwnTaskBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView btnOpt;

  @NonNull
  public final TextView chargingSetupTip;

  @NonNull
  public final ImageView ivProduct;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvStatus;

  public AdapterItemCarOwnTaskBinding(@NonNull LinearLayout rootView, @NonNull TextView btnOpt,
      @NonNull TextView chargingSetupTip, @NonNull ImageView ivProduct, @NonNull TextView tvName,
      @NonNull TextView tvStatus) {
    this.rootView = rootView;
    this.btnOpt = btnOpt;
    this.chargingSetupTip = chargingSetupTip;
    this.ivProduct = ivProduct;
    this.tvName = tvName;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemCarOwnTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemCarOwnTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false this call returns the layout root, which bind then checks; with true
    // it would return the parent instead.
    View root = inflater.inflate(R.layout.adapter_item_car_own_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemCarOwnTaskBinding bind(@NonNull View rootView) {
    // The lookups run in the order btn_opt, charging_setup_tip, iv_product, tv_name, tv_status.
    // When several children are absent, only the first in this order is reported.
    int id;
    missingId: {
      id = R.id.btn_opt;
      TextView btnOpt = ViewBindings.findChildViewById(rootView, id);
      if (btnOpt == null) {
        break missingId;
      }

      id = R.id.charging_setup_tip;
      TextView chargingSetupTip = ViewBindings.findChildViewById(rootView, id);
      if (chargingSetupTip == null) {
        break missingId;
      }

      id = R.id.iv_product;
      ImageView ivProduct = ViewBindings.findChildViewById(rootView, id);
      if (ivProduct == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // All five references are non-null at this point, matching the @NonNull fields.
      return new AdapterItemCarOwnTaskBinding((LinearLayout) rootView, btnOpt, chargingSetupTip,
          ivProduct, tvName, tvStatus);
    }
    // id still holds the value used by the lookup that failed, so this resolves that id's resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
