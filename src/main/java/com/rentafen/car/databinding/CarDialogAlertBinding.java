/*
 * Binds the car_dialog_alert layout: a FrameLayout root with tvLeft, tvMsg, tvRight and tv_sub_msg
 * text views. inflate hands the tree to bind. bind takes the root itself as loBackgound and looks
 * up the four TextViews by ID in order, throwing a NullPointerException that names the first one
 * absent.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;

public final class CarDialogAlertBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * References the root FrameLayout, the same object as rootView.
   */
  @NonNull
  public final FrameLayout loBackgound;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvSubMsg;

  public CarDialogAlertBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout loBackgound,
      @NonNull TextView tvLeft, @NonNull TextView tvMsg, @NonNull TextView tvRight,
      @NonNull TextView tvSubMsg) {
    this.rootView = rootView;
    this.loBackgound = loBackgound;
    this.tvLeft = tvLeft;
    this.tvMsg = tvMsg;
    this.tvRight = tvRight;
    this.tvSubMsg = tvSubMsg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CarDialogAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CarDialogAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so that the new root is returned; when attachToParent is true,
    // addView attaches it and needs a non-null parent.
    View root = inflater.inflate(R.layout.car_dialog_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CarDialogAlertBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any ID is assigned, but it cannot break out of the block. A later
      // lookup therefore always sets id before the message is built.
      FrameLayout loBackgound = (FrameLayout) rootView;

      id = R.id.tvLeft;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tvRight;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_sub_msg;
      TextView tvSubMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvSubMsg == null) {
        break missingId;
      }

      return new CarDialogAlertBinding((FrameLayout) rootView, loBackgound, tvLeft, tvMsg, tvRight,
          tvSubMsg);
    }
    // Example: if tvLeft and tvMsg resolve but tvRight does not, id is R.id.tvRight, and the
    // message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
