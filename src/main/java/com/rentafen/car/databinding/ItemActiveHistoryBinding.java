/*
 * Gives typed access to the three text views of the item_active_history layout, whose root is a
 * ConstraintLayout. Instances come from inflate, which inflates the layout and forwards the root
 * to bind, or from bind on an existing root. bind looks up tv_date_detail, tv_title and
 * tv_total_power in that order and throws a NullPointerException naming the first one absent.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;

public final class ItemActiveHistoryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView tvDateDetail;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTotalPower;

  public ItemActiveHistoryBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView tvDateDetail, @NonNull TextView tvTitle, @NonNull TextView tvTotalPower) {
    this.rootView = rootView;
    this.tvDateDetail = tvDateDetail;
    this.tvTitle = tvTitle;
    this.tvTotalPower = tvTotalPower;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemActiveHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemActiveHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the item's root. With a non-null parent, the
    // root's layout params still come from that parent.
    View root = inflater.inflate(R.layout.item_active_history, parent, false);
    // Requires a non-null parent when true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemActiveHistoryBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by resource name.
    int id;
    // id is updated before each lookup, so after a break it holds the id of the view that was
    // missing. For example, if only tv_total_power is absent, id = R.id.tv_total_power.
    missingId: {
      id = R.id.tv_date_detail;
      TextView tvDateDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDateDetail == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_total_power;
      TextView tvTotalPower = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPower == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout top view.
      return new ItemActiveHistoryBinding((ConstraintLayout) rootView, tvDateDetail, tvTitle,
          tvTotalPower);
    }
    // getResourceName maps the id to its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
