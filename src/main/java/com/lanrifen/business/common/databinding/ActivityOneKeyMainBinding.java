/*
 * Holds typed references to the fifteen child views of the one key main layout under a FrameLayout
 * root, including a map, a car time calculator view, an endurance input and several label and
 * container views. bind finds each child by id in a fixed order and stops at the first one absent,
 * throwing with its resource name; otherwise it builds the binding from all of them. The inflate
 * overloads create the layout, optionally attach it, and then call bind.
 */
package com.lanrifen.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.business.common.R;
import com.lanrifen.commonui.widget.CalculateCarTimeView;
import com.dalviren.map.view.HMapViewLayout;

public final class ActivityOneKeyMainBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CalculateCarTimeView calculateView;

  @NonNull
  public final EditText etEndurance;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final LinearLayout lineContent;

  @NonNull
  public final LinearLayout lineLocation;

  @NonNull
  public final RelativeLayout lineNoLocation;

  @NonNull
  public final LinearLayout lineTag;

  @NonNull
  public final HMapViewLayout map;

  @NonNull
  public final TextView tvCall;

  @NonNull
  public final TextView tvInputEndurance;

  @NonNull
  public final TextView tvLocationName;

  @NonNull
  public final TextView tvPowerTicket;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTagMsg;

  @NonNull
  public final TextView tvTicketCount;

  /**
   * Takes the root and each child in the same order bind finds them; all are required non-null.
   */
  public ActivityOneKeyMainBinding(@NonNull FrameLayout rootView,
      @NonNull CalculateCarTimeView calculateView, @NonNull EditText etEndurance,
      @NonNull ImageView ivLocation, @NonNull LinearLayout lineContent,
      @NonNull LinearLayout lineLocation, @NonNull RelativeLayout lineNoLocation,
      @NonNull LinearLayout lineTag, @NonNull HMapViewLayout map, @NonNull TextView tvCall,
      @NonNull TextView tvInputEndurance, @NonNull TextView tvLocationName,
      @NonNull TextView tvPowerTicket, @NonNull TextView tvTag, @NonNull TextView tvTagMsg,
      @NonNull TextView tvTicketCount) {
    this.rootView = rootView;
    this.calculateView = calculateView;
    this.etEndurance = etEndurance;
    this.ivLocation = ivLocation;
    this.lineContent = lineContent;
    this.lineLocation = lineLocation;
    this.lineNoLocation = lineNoLocation;
    this.lineTag = lineTag;
    this.map = map;
    this.tvCall = tvCall;
    this.tvInputEndurance = tvInputEndurance;
    this.tvLocationName = tvLocationName;
    this.tvPowerTicket = tvPowerTicket;
    this.tvTag = tvTag;
    this.tvTagMsg = tvTagMsg;
    this.tvTicketCount = tvTicketCount;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOneKeyMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOneKeyMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false and added by hand afterwards, so a true value requires a
    // non-null parent; the view returned is always the layout root, never the parent.
    View root = inflater.inflate(R.layout.activity_one_key_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOneKeyMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run in the order the fields are declared, which is alphabetical by id name; the
    // first null ends the block with id pointing at that view.
    missingId: {
      id = R.id.calculate_view;
      // findChildViewById's generic result is cast at this assignment, so a view of another type
      // under this id would fail with ClassCastException here.
      CalculateCarTimeView calculateView = ViewBindings.findChildViewById(rootView, id);
      if (calculateView == null) {
        break missingId;
      }

      id = R.id.et_endurance;
      EditText etEndurance = ViewBindings.findChildViewById(rootView, id);
      if (etEndurance == null) {
        break missingId;
      }

      id = R.id.iv_location;
      ImageView ivLocation = ViewBindings.findChildViewById(rootView, id);
      if (ivLocation == null) {
        break missingId;
      }

      id = R.id.line_content;
      LinearLayout lineContent = ViewBindings.findChildViewById(rootView, id);
      if (lineContent == null) {
        break missingId;
      }

      id = R.id.line_location;
      LinearLayout lineLocation = ViewBindings.findChildViewById(rootView, id);
      if (lineLocation == null) {
        break missingId;
      }

      id = R.id.line_no_location;
      RelativeLayout lineNoLocation = ViewBindings.findChildViewById(rootView, id);
      if (lineNoLocation == null) {
        break missingId;
      }

      id = R.id.line_tag;
      LinearLayout lineTag = ViewBindings.findChildViewById(rootView, id);
      if (lineTag == null) {
        break missingId;
      }

      // This layout and the location picker layout both use the ids map and iv_location; each
      // binding searches only inside its own root, so they do not clash.
      id = R.id.map;
      HMapViewLayout map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.tv_call;
      TextView tvCall = ViewBindings.findChildViewById(rootView, id);
      if (tvCall == null) {
        break missingId;
      }

      id = R.id.tv_input_endurance;
      TextView tvInputEndurance = ViewBindings.findChildViewById(rootView, id);
      if (tvInputEndurance == null) {
        break missingId;
      }

      id = R.id.tv_location_name;
      TextView tvLocationName = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationName == null) {
        break missingId;
      }

      id = R.id.tv_power_ticket;
      TextView tvPowerTicket = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerTicket == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_tag_msg;
      TextView tvTagMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvTagMsg == null) {
        break missingId;
      }

      id = R.id.tv_ticket_count;
      // Last lookup; getting past it means every one of the fifteen views was found.
      TextView tvTicketCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketCount == null) {
        break missingId;
      }

      // The cast needs the layout root to be a FrameLayout.
      return new ActivityOneKeyMainBinding((FrameLayout) rootView, calculateView, etEndurance,
          ivLocation, lineContent, lineLocation, lineNoLocation, lineTag, map, tvCall,
          tvInputEndurance, tvLocationName, tvPowerTicket, tvTag, tvTagMsg, tvTicketCount);
    }
    // Example: if tv_tag is absent, the twelve lookups before it pass, id stays R.id.tv_tag, and
    // the exception names that resource; later views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
