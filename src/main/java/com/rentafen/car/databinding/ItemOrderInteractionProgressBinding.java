/*
 * Binds the item_order_interaction_progress layout, a LinearLayout root holding two image views,
 * two text views and three plain views. inflate builds the tree, and bind resolves all seven
 * children by ID in the listed order. It returns a binding that references each of them, or throws
 * with the name of the first missing ID. The plain View fields carry no narrower type, so callers
 * get only general View operations on them without a cast.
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

public final class ItemOrderInteractionProgressBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivDot;

  @NonNull
  public final ImageView ivSuccessFlag;

  /**
   * Held as a plain View, so any view type with this ID satisfies the lookup.
   */
  @NonNull
  public final View lineSpaceView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvStatusValue;

  /**
   * Also a plain View; the lookup accepts whatever view carries this ID.
   */
  @NonNull
  public final View vBottomDivider;

  @NonNull
  public final View vTopDivider;

  public ItemOrderInteractionProgressBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivDot, @NonNull ImageView ivSuccessFlag, @NonNull View lineSpaceView,
      @NonNull TextView tvDate, @NonNull TextView tvStatusValue, @NonNull View vBottomDivider,
      @NonNull View vTopDivider) {
    this.rootView = rootView;
    this.ivDot = ivDot;
    this.ivSuccessFlag = ivSuccessFlag;
    this.lineSpaceView = lineSpaceView;
    this.tvDate = tvDate;
    this.tvStatusValue = tvStatusValue;
    this.vBottomDivider = vBottomDivider;
    this.vTopDivider = vTopDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderInteractionProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderInteractionProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and adding afterwards means the root is attached at most
    // once, and only when asked.
    View root = inflater.inflate(R.layout.item_order_interaction_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Takes an already inflated root; all seven children must be present beneath it or no binding is
   * returned.
   */
  @NonNull
  public static ItemOrderInteractionProgressBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its ID left in id.
    int id;
    missingId: {
      id = R.id.iv_dot;
      ImageView ivDot = ViewBindings.findChildViewById(rootView, id);
      if (ivDot == null) {
        break missingId;
      }

      id = R.id.ivSuccessFlag;
      ImageView ivSuccessFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivSuccessFlag == null) {
        break missingId;
      }

      id = R.id.line_space_view;
      View lineSpaceView = ViewBindings.findChildViewById(rootView, id);
      if (lineSpaceView == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_status_value;
      TextView tvStatusValue = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusValue == null) {
        break missingId;
      }

      // For example, with every view present except vBottomDivider and vTopDivider, the block
      // exits here and the message names vBottomDivider, never vTopDivider.
      id = R.id.vBottomDivider;
      View vBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (vBottomDivider == null) {
        break missingId;
      }

      id = R.id.vTopDivider;
      View vTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (vTopDivider == null) {
        break missingId;
      }

      return new ItemOrderInteractionProgressBinding((LinearLayout) rootView, ivDot, ivSuccessFlag,
          lineSpaceView, tvDate, tvStatusValue, vBottomDivider, vTopDivider);
    }
    // Only a lookup that returned null leads here; every successful path returns above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
