/*
 * Holds direct references to the ten child views of the item_charging_setup_progress layout, so
 * callers can reach each child without repeated lookups. Either inflate overload creates the
 * layout and passes its root to bind, which finds every required child by ID and builds the
 * holder. bind can also be called on its own with a view that was inflated elsewhere. getRoot
 * returns the LinearLayout root for placing in a row or container. If a child is missing,
 * construction stops with an exception naming that ID instead of producing a holder with null
 * fields.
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

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

public final class ItemChargingSetupProgressBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind casts the view it receives to LinearLayout, so the layout's
   * top element must be one.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivDot;

  @NonNull
  public final ImageView ivSuccessFlag;

  @NonNull
  public final MediumBoldTextView tvContent;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTimeName;

  @NonNull
  public final View vLongDivider;

  @NonNull
  public final View vTopDivider;

  @NonNull
  public final View viewHorLine;

  public ItemChargingSetupProgressBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDot,
      @NonNull ImageView ivSuccessFlag, @NonNull MediumBoldTextView tvContent,
      @NonNull TextView tvDate, @NonNull TextView tvTime, @NonNull TextView tvTimeName,
      @NonNull View vLongDivider, @NonNull View vTopDivider, @NonNull View viewHorLine) {
    this.rootView = rootView;
    this.ivDot = ivDot;
    this.ivSuccessFlag = ivSuccessFlag;
    this.tvContent = tvContent;
    this.tvDate = tvDate;
    this.tvTime = tvTime;
    this.tvTimeName = tvTimeName;
    this.vLongDivider = vLongDivider;
    this.vTopDivider = vTopDivider;
    this.viewHorLine = viewHorLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChargingSetupProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChargingSetupProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so parent only supplies the root's layout params;
    // the addView below does the attaching and needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_charging_setup_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChargingSetupProgressBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after an early break it still holds the ID of the first
    // child not found; lookups run in a fixed order and stop at that first miss.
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

      id = R.id.tvContent;
      MediumBoldTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvTimeName;
      TextView tvTimeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeName == null) {
        break missingId;
      }

      id = R.id.vLongDivider;
      View vLongDivider = ViewBindings.findChildViewById(rootView, id);
      if (vLongDivider == null) {
        break missingId;
      }

      id = R.id.vTopDivider;
      View vTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (vTopDivider == null) {
        break missingId;
      }

      id = R.id.view_hor_line;
      View viewHorLine = ViewBindings.findChildViewById(rootView, id);
      if (viewHorLine == null) {
        break missingId;
      }

      return new ItemChargingSetupProgressBinding((LinearLayout) rootView, ivDot, ivSuccessFlag,
          tvContent, tvDate, tvTime, tvTimeName, vLongDivider, vTopDivider, viewHorLine);
    }
    // Converts the integer ID into its package:type/entry resource name, for example one ending in
    // id/tv_date, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
