/*
 * Holds typed references to the views of the confirm-receipt dialog layout: the LinearLayout root,
 * the confirm button, the close and order images, and the order-count text. Either inflate
 * overload builds the view tree and passes it to bind, which finds each child by id once. Every
 * field is final and set only by the constructor, so an instance stays tied to the one tree it was
 * built from.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviren.community.R;

public final class FragmentDialogConfirmReceiptBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Button btnConfirmReceipt;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView ivOrderImage;

  @NonNull
  public final TextView tvOrderCount;

  public FragmentDialogConfirmReceiptBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnConfirmReceipt, @NonNull ImageView close,
      @NonNull ImageView ivOrderImage, @NonNull TextView tvOrderCount) {
    this.rootView = rootView;
    this.btnConfirmReceipt = btnConfirmReceipt;
    this.close = close;
    this.ivOrderImage = ivOrderImage;
    this.tvOrderCount = tvOrderCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogConfirmReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogConfirmReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here lets the parent supply layout parameters without attaching the view. Attaching
    // happens below only on request, and a null parent with attachToParent true makes addView
    // throw NullPointerException.
    View root = inflater.inflate(R.layout.fragment_dialog_confirm_receipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogConfirmReceiptBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding the id that was not found.
    // Lookups run in field order, so only the first missing view is reported: with the button
    // present but close absent, the message names close.
    missingId: {
      id = R.id.btn_confirm_receipt;
      Button btnConfirmReceipt = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmReceipt == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.iv_order_image;
      ImageView ivOrderImage = ViewBindings.findChildViewById(rootView, id);
      if (ivOrderImage == null) {
        break missingId;
      }

      id = R.id.tv_order_count;
      TextView tvOrderCount = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderCount == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentDialogConfirmReceiptBinding((LinearLayout) rootView, btnConfirmReceipt,
          close, ivOrderImage, tvOrderCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
