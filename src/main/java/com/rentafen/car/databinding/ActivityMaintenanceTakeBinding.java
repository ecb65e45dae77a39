/*
 * Wraps the view tree inflated from R.layout.activity_maintenance_take, whose root is a
 * FrameLayout, and keeps typed references to 23 of its descendant views as public final fields.
 * Both inflate methods build the tree and pass it to bind. bind looks each view up by id in a
 * fixed order and calls the constructor only after every lookup has succeeded, so a binding
 * obtained this way has every field filled. If any lookup fails, bind throws instead of returning
 * a partial binding, and the exception names the first id that was not found.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.imageloader.widget.CircleImageView;
import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;
import com.rentafen.car.widgets.MaintenanceTakeCarTimeView;
import com.dalviren.map.view.HMapViewLayout;
import com.lihang.ShadowLayout;

/**
 * Instances are immutable holders. Callers read the fields directly and use getRoot to reach the
 * top of the tree.
 */
public final class ActivityMaintenanceTakeBinding implements ViewBinding {
  /**
   * This is the very object passed to bind, cast to FrameLayout, so it is the top of the inflated
   * tree and not a copy.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout conSchemePerson;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final CircleImageView ivSchemeImage;

  @NonNull
  public final LinearLayout lineContent;

  @NonNull
  public final ShadowLayout lineNoLocation;

  @NonNull
  public final LinearLayout lineTakeCarTime;

  @NonNull
  public final LinearLayout lineTicketInfo;

  @NonNull
  public final MaintenanceTakeCarTimeView maintenanceCostInfo;

  @NonNull
  public final HMapViewLayout map;

  @NonNull
  public final ShadowLayout shadowTagInfo;

  @NonNull
  public final View statusBar;

  @NonNull
  public final TextView tvCall;

  @NonNull
  public final TextView tvMaintenanceInputEndurance;

  @NonNull
  public final TextView tvMaintenanceLocationName;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvPowerTicket;

  @NonNull
  public final TextView tvSchemeName;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTicketCount;

  @NonNull
  public final MediumBoldTextView tvTitle;

  @NonNull
  public final View viewBreakLine;

  /**
   * Stores each argument as given without checking it. The NonNull promises hold because bind
   * rejects a missing view before it gets here, so a direct caller of this constructor carries
   * that duty itself.
   */
  public ActivityMaintenanceTakeBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout conSchemePerson, @NonNull ImageView ivBack,
      @NonNull ImageView ivMessage, @NonNull ImageView ivPhone,
      @NonNull CircleImageView ivSchemeImage, @NonNull LinearLayout lineContent,
      @NonNull ShadowLayout lineNoLocation, @NonNull LinearLayout lineTakeCarTime,
      @NonNull LinearLayout lineTicketInfo, @NonNull MaintenanceTakeCarTimeView maintenanceCostInfo,
      @NonNull HMapViewLayout map, @NonNull ShadowLayout shadowTagInfo, @NonNull View statusBar,
      @NonNull TextView tvCall, @NonNull TextView tvMaintenanceInputEndurance,
      @NonNull TextView tvMaintenanceLocationName, @NonNull TextView tvMessage,
      @NonNull TextView tvPowerTicket, @NonNull TextView tvSchemeName, @NonNull TextView tvTag,
      @NonNull TextView tvTicketCount, @NonNull MediumBoldTextView tvTitle,
      @NonNull View viewBreakLine) {
    this.rootView = rootView;
    this.conSchemePerson = conSchemePerson;
    this.ivBack = ivBack;
    this.ivMessage = ivMessage;
    this.ivPhone = ivPhone;
    this.ivSchemeImage = ivSchemeImage;
    this.lineContent = lineContent;
    this.lineNoLocation = lineNoLocation;
    this.lineTakeCarTime = lineTakeCarTime;
    this.lineTicketInfo = lineTicketInfo;
    this.maintenanceCostInfo = maintenanceCostInfo;
    this.map = map;
    this.shadowTagInfo = shadowTagInfo;
    this.statusBar = statusBar;
    this.tvCall = tvCall;
    this.tvMaintenanceInputEndurance = tvMaintenanceInputEndurance;
    this.tvMaintenanceLocationName = tvMaintenanceLocationName;
    this.tvMessage = tvMessage;
    this.tvPowerTicket = tvPowerTicket;
    this.tvSchemeName = tvSchemeName;
    this.tvTag = tvTag;
    this.tvTicketCount = tvTicketCount;
    this.tvTitle = tvTitle;
    this.viewBreakLine = viewBreakLine;
  }

  /**
   * Returns the FrameLayout stored at construction, as the ViewBinding contract requires; no
   * lookup or inflation happens here.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the inflater gets no parent from which to build
   * LayoutParams for the root, and nothing is attached.
   */
  @NonNull
  public static ActivityMaintenanceTakeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaintenanceTakeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build LayoutParams suited to it, while false keeps the
    // returned view the layout root. With true the inflater would return parent itself, and bind
    // would then search the wrong view.
    View root = inflater.inflate(R.layout.activity_maintenance_take, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every child view is resolved here. A layout that lacks any of the 23 ids fails at this point
    // with a NullPointerException rather than later at first use.
    return bind(root);
  }

  /**
   * Works on any view tree, not only one produced by inflate. The root must be a FrameLayout whose
   * descendants carry all 23 ids; otherwise this throws.
   */
  @NonNull
  public static ActivityMaintenanceTakeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the failure path can name the missing view.
    int id;
    // The labeled block gives a single failure exit. Each failed lookup breaks out with id still
    // holding the id being searched, and the return at the end is the only normal way out.
    missingId: {
      // Lookups run in field order and stop at the first miss. For example, if con_scheme_person
      // is found but iv_back is not, the chain breaks at the second check, the message names
      // iv_back, and the remaining 21 ids are never searched.
      id = R.id.con_scheme_person;
      // findChildViewById searches the children of rootView, not rootView itself. Its result type
      // is inferred from this assignment, so a view of another class under this id fails with
      // ClassCastException instead of yielding null.
      ConstraintLayout conSchemePerson = ViewBindings.findChildViewById(rootView, id);
      if (conSchemePerson == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_message;
      ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.iv_phone;
      ImageView ivPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.id.iv_scheme_image;
      CircleImageView ivSchemeImage = ViewBindings.findChildViewById(rootView, id);
      if (ivSchemeImage == null) {
        break missingId;
      }

      id = R.id.line_content;
      LinearLayout lineContent = ViewBindings.findChildViewById(rootView, id);
      if (lineContent == null) {
        break missingId;
      }

      id = R.id.line_no_location;
      ShadowLayout lineNoLocation = ViewBindings.findChildViewById(rootView, id);
      if (lineNoLocation == null) {
        break missingId;
      }

      id = R.id.line_take_car_time;
      LinearLayout lineTakeCarTime = ViewBindings.findChildViewById(rootView, id);
      if (lineTakeCarTime == null) {
        break missingId;
      }

      id = R.id.line_ticket_info;
      LinearLayout lineTicketInfo = ViewBindings.findChildViewById(rootView, id);
      if (lineTicketInfo == null) {
        break missingId;
      }

      id = R.id.maintenance_cost_info;
      MaintenanceTakeCarTimeView maintenanceCostInfo = ViewBindings.findChildViewById(rootView, id);
      if (maintenanceCostInfo == null) {
        break missingId;
      }

      id = R.id.map;
      HMapViewLayout map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.shadow_tag_info;
      ShadowLayout shadowTagInfo = ViewBindings.findChildViewById(rootView, id);
      if (shadowTagInfo == null) {
        break missingId;
      }

      // statusBar, like view_break_line, is typed as a plain View, so any view class under that id
      // satisfies the lookup.
      id = R.id.statusBar;
      View statusBar = ViewBindings.findChildViewById(rootView, id);
      if (statusBar == null) {
        break missingId;
      }

      id = R.id.tv_call;
      TextView tvCall = ViewBindings.findChildViewById(rootView, id);
      if (tvCall == null) {
        break missingId;
      }

      id = R.id.tv_maintenance_input_endurance;
      TextView tvMaintenanceInputEndurance = ViewBindings.findChildViewById(rootView, id);
      if (tvMaintenanceInputEndurance == null) {
        break missingId;
      }

      id = R.id.tv_maintenance_location_name;
      TextView tvMaintenanceLocationName = ViewBindings.findChildViewById(rootView, id);
      if (tvMaintenanceLocationName == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tv_power_ticket;
      TextView tvPowerTicket = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerTicket == null) {
        break missingId;
      }

      id = R.id.tv_scheme_name;
      TextView tvSchemeName = ViewBindings.findChildViewById(rootView, id);
      if (tvSchemeName == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_ticket_count;
      TextView tvTicketCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MediumBoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_break_line;
      View viewBreakLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBreakLine == null) {
        break missingId;
      }

      // The root is cast only after all 23 lookups pass. A tree with every id present but a root
      // that is not a FrameLayout therefore fails with ClassCastException, not with the
      // missing-view message.
      return new ActivityMaintenanceTakeBinding((FrameLayout) rootView, conSchemePerson, ivBack,
          ivMessage, ivPhone, ivSchemeImage, lineContent, lineNoLocation, lineTakeCarTime,
          lineTicketInfo, maintenanceCostInfo, map, shadowTagInfo, statusBar, tvCall,
          tvMaintenanceInputEndurance, tvMaintenanceLocationName, tvMessage, tvPowerTicket,
          tvSchemeName, tvTag, tvTicketCount, tvTitle, viewBreakLine);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry form, so the message shows a readable name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null: it either returns a fully populated binding or throws here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
