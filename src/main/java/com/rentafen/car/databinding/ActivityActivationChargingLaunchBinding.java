/*
 * Inflates or binds the activation charging launch layout and holds typed references to its
 * FrameLayout root and five child views. Both inflate overloads create the view tree and pass it
 * to bind, and a caller that already holds an inflated view can call bind directly. bind looks up
 * the five children by id in a fixed order and builds the holder only when every one is found.
 * Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.rentafen.car.R;

public final class ActivityActivationChargingLaunchBinding implements ViewBinding {
  /**
   * Root of the inflated layout, handed back by getRoot.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView btnActive;

  @NonNull
  public final ImageView ivChargeLogo;

  @NonNull
  public final TopBarView topBarView;

  @NonNull
  public final TextView tvBuy;

  @NonNull
  public final TextView tvChangeAction;

  public ActivityActivationChargingLaunchBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnActive, @NonNull ImageView ivChargeLogo,
      @NonNull TopBarView topBarView, @NonNull TextView tvBuy, @NonNull TextView tvChangeAction) {
    this.rootView = rootView;
    this.btnActive = btnActive;
    this.ivChargeLogo = ivChargeLogo;
    this.topBarView = topBarView;
    this.tvBuy = tvBuy;
    this.tvChangeAction = tvChangeAction;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityActivationChargingLaunchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and the caller must add it to a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityActivationChargingLaunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced off here so the view is added below only when asked for; passing
    // attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_activation_charging_launch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityActivationChargingLaunchBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.btn_active;
      TextView btnActive = ViewBindings.findChildViewById(rootView, id);
      if (btnActive == null) {
        break missingId;
      }

      id = R.id.iv_charge_logo;
      ImageView ivChargeLogo = ViewBindings.findChildViewById(rootView, id);
      if (ivChargeLogo == null) {
        break missingId;
      }

      id = R.id.top_bar_view;
      TopBarView topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      id = R.id.tv_buy;
      TextView tvBuy = ViewBindings.findChildViewById(rootView, id);
      if (tvBuy == null) {
        break missingId;
      }

      id = R.id.tv_change_action;
      TextView tvChangeAction = ViewBindings.findChildViewById(rootView, id);
      if (tvChangeAction == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a FrameLayout.
      return new ActivityActivationChargingLaunchBinding((FrameLayout) rootView, btnActive,
          ivChargeLogo, topBarView, tvBuy, tvChangeAction);
    }
    // Reached only by a break: if btn_active is found but iv_charge_logo is not, id holds
    // iv_charge_logo and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
