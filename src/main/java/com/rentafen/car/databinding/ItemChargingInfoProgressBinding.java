/*
 * Wraps the item_charging_info_progress layout, a ConstraintLayout holding two plain Views, an
 * image and three text views. bind finds the six children by id in a fixed order. On the first
 * miss it throws a NullPointerException with that resource name. Otherwise it casts the root and
 * passes all seven views to the constructor. inflate creates the tree and hands it straight to
 * bind.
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

public final class ItemChargingInfoProgressBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * lineBottom and lineTop are typed only as View, so callers can use just the generic View
   * methods on them.
   */
  @NonNull
  public final View lineBottom;

  @NonNull
  public final View lineTop;

  @NonNull
  public final TextView tvDesc;

  /**
   * Despite the tv prefix, this field holds an ImageView, so it takes images, not text.
   */
  @NonNull
  public final ImageView tvNodeStatus;

  @NonNull
  public final TextView tvNodeTitle;

  @NonNull
  public final TextView tvTime;

  public ItemChargingInfoProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull View lineBottom, @NonNull View lineTop, @NonNull TextView tvDesc,
      @NonNull ImageView tvNodeStatus, @NonNull TextView tvNodeTitle, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.lineBottom = lineBottom;
    this.lineTop = lineTop;
    this.tvDesc = tvDesc;
    this.tvNodeStatus = tvNodeStatus;
    this.tvNodeTitle = tvNodeTitle;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChargingInfoProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root stays detached and gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChargingInfoProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters here. The root is added to it only through
    // addView when attachToParent is true, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.item_charging_info_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChargingInfoProgressBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.lineBottom;
      View lineBottom = ViewBindings.findChildViewById(rootView, id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.lineTop;
      View lineTop = ViewBindings.findChildViewById(rootView, id);
      if (lineTop == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // The view under tv_node_status must be an ImageView to match the local's type.
      id = R.id.tv_node_status;
      ImageView tvNodeStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvNodeStatus == null) {
        break missingId;
      }

      id = R.id.tv_node_title;
      TextView tvNodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNodeTitle == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast only after all six children are found, so a non-ConstraintLayout root
      // fails with ClassCastException here.
      return new ItemChargingInfoProgressBinding((ConstraintLayout) rootView, lineBottom, lineTop,
          tvDesc, tvNodeStatus, tvNodeTitle, tvTime);
    }
    // Example: if lineBottom and lineTop exist but tv_desc does not, id holds R.id.tv_desc and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
