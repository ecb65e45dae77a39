/*
 * Inflates the item_rescue_record layout and keeps typed references to its LinearLayout root and
 * seven descendants, so callers read views as fields instead of doing lookups. Both inflate
 * overloads end in bind. bind resolves each child by ID in a fixed order and either builds the
 * holder or throws, naming the first ID it could not find. The fields are final and set once in
 * the constructor, so a holder keeps pointing at the views it was built with.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;

public final class ItemRescueRecordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvMaintainAddress;

  @NonNull
  public final TextView tvRescueAddress;

  @NonNull
  public final TextView tvRescueType;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTips;

  /**
   * This is a LinearLayout container, not text, and bind requires it to exist just like the text
   * views.
   */
  @NonNull
  public final LinearLayout vMaintainAddress;

  public ItemRescueRecordBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvMaintainAddress, @NonNull TextView tvRescueAddress,
      @NonNull TextView tvRescueType, @NonNull TextView tvStatus, @NonNull TextView tvTime,
      @NonNull TextView tvTips, @NonNull LinearLayout vMaintainAddress) {
    this.rootView = rootView;
    this.tvMaintainAddress = tvMaintainAddress;
    this.tvRescueAddress = tvRescueAddress;
    this.tvRescueType = tvRescueType;
    this.tvStatus = tvStatus;
    this.tvTime = tvTime;
    this.tvTips = tvTips;
    this.vMaintainAddress = vMaintainAddress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRescueRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a parent and is not attached, so the
    // caller must place it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRescueRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the item's own root, not the parent, and bind
    // runs on that root; parent only supplies layout params.
    View root = inflater.inflate(R.layout.item_rescue_record, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRescueRecordBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id holding exactly the
    // missing ID. For example, if tv_status is absent, the first three lookups succeed and the
    // message names tv_status.
    missingId: {
      id = R.id.tv_maintainAddress;
      TextView tvMaintainAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvMaintainAddress == null) {
        break missingId;
      }

      id = R.id.tv_rescueAddress;
      TextView tvRescueAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvRescueAddress == null) {
        break missingId;
      }

      id = R.id.tv_rescueType;
      TextView tvRescueType = ViewBindings.findChildViewById(rootView, id);
      if (tvRescueType == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.vMaintainAddress;
      LinearLayout vMaintainAddress = ViewBindings.findChildViewById(rootView, id);
      if (vMaintainAddress == null) {
        break missingId;
      }

      // This is reached only after all seven lookups succeed. The cast assumes the layout root is
      // a LinearLayout and throws ClassCastException otherwise.
      return new ItemRescueRecordBinding((LinearLayout) rootView, tvMaintainAddress,
          tvRescueAddress, tvRescueType, tvStatus, tvTime, tvTips, vMaintainAddress);
    }
    // getResourceName turns the numeric ID into its package:type/entry name, so the exception
    // message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
