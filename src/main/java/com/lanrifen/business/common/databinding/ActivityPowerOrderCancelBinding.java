/*
 * Holds typed references to the root LinearLayout and six TextViews of the
 * activity_power_order_cancel layout, so callers reach them without repeated lookups. Both inflate
 * overloads end in bind. bind finds each child by id in a fixed order and builds the instance only
 * when all six exist. Otherwise it throws, naming the first id it could not find. The constructor
 * only stores what it is given, so bind is the path that guarantees the non-null fields.
 */
package com.lanrifen.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.business.common.R;

/**
 * 取消工单
 */
public final class ActivityPowerOrderCancelBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvCancelReason;

  @NonNull
  public final TextView tvCancelSubmit;

  @NonNull
  public final TextView tvCarAddress;

  @NonNull
  public final TextView tvCarPlate;

  @NonNull
  public final TextView tvCarVin;

  @NonNull
  public final TextView tvTime;

  public ActivityPowerOrderCancelBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCancelReason, @NonNull TextView tvCancelSubmit,
      @NonNull TextView tvCarAddress, @NonNull TextView tvCarPlate, @NonNull TextView tvCarVin,
      @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvCancelReason = tvCancelReason;
    this.tvCancelSubmit = tvCancelSubmit;
    this.tvCarAddress = tvCarAddress;
    this.tvCarPlate = tvCarPlate;
    this.tvCarVin = tvCarVin;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPowerOrderCancelBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and the root gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPowerOrderCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root, and
    // attaching is done by hand below. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_power_order_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPowerOrderCancelBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // Each lookup sets id before searching, so breaking out of this block leaves id on the first
    // missing view. For example, if tvCarAddress is absent, the first two lookups succeed and id
    // ends as R.id.tvCarAddress.
    missingId: {
      id = R.id.tvCancelReason;
      TextView tvCancelReason = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelReason == null) {
        break missingId;
      }

      id = R.id.tvCancelSubmit;
      TextView tvCancelSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelSubmit == null) {
        break missingId;
      }

      id = R.id.tvCarAddress;
      TextView tvCarAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvCarAddress == null) {
        break missingId;
      }

      id = R.id.tvCarPlate;
      TextView tvCarPlate = ViewBindings.findChildViewById(rootView, id);
      if (tvCarPlate == null) {
        break missingId;
      }

      id = R.id.tvCarVin;
      TextView tvCarVin = ViewBindings.findChildViewById(rootView, id);
      if (tvCarVin == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a LinearLayout fails here
      // with a ClassCastException.
      return new ActivityPowerOrderCancelBinding((LinearLayout) rootView, tvCancelReason,
          tvCancelSubmit, tvCarAddress, tvCarPlate, tvCarVin, tvTime);
    }
    // getResourceName turns the numeric id into its full resource name for the message, which is
    // raised as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
