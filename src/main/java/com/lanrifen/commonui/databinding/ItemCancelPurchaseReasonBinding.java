/*
 * Binds the item_cancel_purchase_reason layout, a LinearLayout holding an edit text, an image view
 * and a text view. Either inflate creates the tree and passes its root to bind. bind finds
 * et_remark, iv_cancel_icon and tv_cancel_reason in that order and only returns a binding with all
 * three, so callers never see a null field.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.R;

public final class ItemCancelPurchaseReasonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etRemark;

  @NonNull
  public final ImageView ivCancelIcon;

  @NonNull
  public final TextView tvCancelReason;

  private ItemCancelPurchaseReasonBinding(@NonNull LinearLayout rootView,
      @NonNull EditText etRemark, @NonNull ImageView ivCancelIcon,
      @NonNull TextView tvCancelReason) {
    this.rootView = rootView;
    this.etRemark = etRemark;
    this.ivCancelIcon = ivCancelIcon;
    this.tvCancelReason = tvCancelReason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCancelPurchaseReasonBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCancelPurchaseReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the layout's root as the view handed to bind; it is added
    // to parent afterwards only on request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_cancel_purchase_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCancelPurchaseReasonBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.et_remark;
      EditText etRemark = ViewBindings.findChildViewById(rootView, id);
      if (etRemark == null) {
        break missingId;
      }

      // Example: with et_remark present and iv_cancel_icon absent, id is left at
      // R.id.iv_cancel_icon, the block is exited, and tv_cancel_reason is never searched.
      id = R.id.iv_cancel_icon;
      ImageView ivCancelIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCancelIcon == null) {
        break missingId;
      }

      id = R.id.tv_cancel_reason;
      TextView tvCancelReason = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelReason == null) {
        break missingId;
      }

      return new ItemCancelPurchaseReasonBinding((LinearLayout) rootView, etRemark, ivCancelIcon,
          tvCancelReason);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
