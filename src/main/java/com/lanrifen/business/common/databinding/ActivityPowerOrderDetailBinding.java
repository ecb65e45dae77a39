/*
 * Binds the activity_power_order_detail layout, whose root is a CoordinatorLayout, to typed fields
 * for its 23 named children. Two of those children are included layouts and are stored as their
 * own bindings rather than as plain views. inflate always ends in bind. bind looks each child up
 * in a fixed order, stopping at the first one that is absent. It then reports only that id, even
 * if later ones are also missing. The constructor stores its arguments as given, so only bind
 * checks that the layout actually contains every view.
 */
package com.lanrifen.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.business.common.R;
import com.dalviren.map.view.HMapViewLayout;

/**
 * Every field is final and set once, so an instance reflects the view tree found at bind time and
 * is never refreshed.
 */
public final class ActivityPowerOrderDetailBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ConstraintLayout conControl;

  /**
   * Held as a plain View, so bind accepts any view type with this id.
   */
  @NonNull
  public final View ivBackground;

  @NonNull
  public final ImageView ivLocation;

  @NonNull
  public final LinearLayout lineContent;

  @NonNull
  public final LinearLayout lineTicketMsg;

  @NonNull
  public final LinearLayout llComment;

  @NonNull
  public final HMapViewLayout map;

  @NonNull
  public final NestedScrollView nestedScrollView;

  /**
   * Holds the binding of the included layout, not the include's view; that view is reached through
   * parkCarLayout.getRoot().
   */
  @NonNull
  public final IncludeCarParkBinding parkCarLayout;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Like parkCarLayout, this is a nested binding whose own fields cover the views inside the
   * included layout.
   */
  @NonNull
  public final ViewStaffInfoBinding staffInfo;

  @NonNull
  public final TopBarView topBar;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCarNumber;

  /**
   * Typed as a LinearLayout, so the view with id tvGoComment must be a LinearLayout or the lookup
   * in bind fails on the cast.
   */
  @NonNull
  public final LinearLayout tvGoComment;

  @NonNull
  public final TextView tvOrderSerial;

  @NonNull
  public final TextView tvRemainderTime;

  @NonNull
  public final TextView tvSeeComment;

  @NonNull
  public final TextView tvServiceOpt;

  @NonNull
  public final TextView tvSettleStyle;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTicketMsg;

  @NonNull
  public final View viewTag;

  public ActivityPowerOrderDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ConstraintLayout conControl, @NonNull View ivBackground,
      @NonNull ImageView ivLocation, @NonNull LinearLayout lineContent,
      @NonNull LinearLayout lineTicketMsg, @NonNull LinearLayout llComment,
      @NonNull HMapViewLayout map, @NonNull NestedScrollView nestedScrollView,
      @NonNull IncludeCarParkBinding parkCarLayout, @NonNull RecyclerView recyclerView,
      @NonNull ViewStaffInfoBinding staffInfo, @NonNull TopBarView topBar,
      @NonNull TextView tvCancel, @NonNull TextView tvCarNumber,
      @NonNull LinearLayout tvGoComment, @NonNull TextView tvOrderSerial,
      @NonNull TextView tvRemainderTime, @NonNull TextView tvSeeComment,
      @NonNull TextView tvServiceOpt, @NonNull TextView tvSettleStyle, @NonNull TextView tvTag,
      @NonNull TextView tvTicketMsg, @NonNull View viewTag) {
    this.rootView = rootView;
    this.conControl = conControl;
    this.ivBackground = ivBackground;
    this.ivLocation = ivLocation;
    this.lineContent = lineContent;
    this.lineTicketMsg = lineTicketMsg;
    this.llComment = llComment;
    this.map = map;
    this.nestedScrollView = nestedScrollView;
    this.parkCarLayout = parkCarLayout;
    this.recyclerView = recyclerView;
    this.staffInfo = staffInfo;
    this.topBar = topBar;
    this.tvCancel = tvCancel;
    this.tvCarNumber = tvCarNumber;
    this.tvGoComment = tvGoComment;
    this.tvOrderSerial = tvOrderSerial;
    this.tvRemainderTime = tvRemainderTime;
    this.tvSeeComment = tvSeeComment;
    this.tvServiceOpt = tvServiceOpt;
    this.tvSettleStyle = tvSettleStyle;
    this.tvTag = tvTag;
    this.tvTicketMsg = tvTicketMsg;
    this.viewTag = viewTag;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPowerOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, so the root's layout params are not derived from any
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPowerOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled by addView below rather than by the inflater, so the parent is
    // used here only for layout params. Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_power_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPowerOrderDetailBinding bind(@NonNull View rootView) {
    // When a view is missing, id holds the id that was not found.
    int id;
    // id is assigned just before each search, so a break leaves it on the view that was not found.
    // If map is absent, the six lookups before it succeed and the message names R.id.map.
    missingId: {
      id = R.id.con_control;
      ConstraintLayout conControl = ViewBindings.findChildViewById(rootView, id);
      if (conControl == null) {
        break missingId;
      }

      id = R.id.iv_background;
      View ivBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivBackground == null) {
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

      id = R.id.line_ticket_msg;
      LinearLayout lineTicketMsg = ViewBindings.findChildViewById(rootView, id);
      if (lineTicketMsg == null) {
        break missingId;
      }

      id = R.id.llComment;
      LinearLayout llComment = ViewBindings.findChildViewById(rootView, id);
      if (llComment == null) {
        break missingId;
      }

      id = R.id.map;
      HMapViewLayout map = ViewBindings.findChildViewById(rootView, id);
      if (map == null) {
        break missingId;
      }

      id = R.id.nested_scroll_view;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.park_car_layout;
      // The include is found as a plain View first, so a missing include is reported under this
      // id.
      View parkCarLayout = ViewBindings.findChildViewById(rootView, id);
      if (parkCarLayout == null) {
        break missingId;
      }
      // The nested bind runs its own checks and throws with its own missing id. The id variable
      // here is not updated by it, so it still holds R.id.park_car_layout.
      IncludeCarParkBinding binding_parkCarLayout = IncludeCarParkBinding.bind(parkCarLayout);

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.staff_info;
      View staffInfo = ViewBindings.findChildViewById(rootView, id);
      if (staffInfo == null) {
        break missingId;
      }
      // Same order as above: the include's presence is checked here, then its inner views are
      // checked by ViewStaffInfoBinding.bind.
      ViewStaffInfoBinding binding_staffInfo = ViewStaffInfoBinding.bind(staffInfo);

      id = R.id.top_bar;
      TopBarView topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_car_number;
      TextView tvCarNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvCarNumber == null) {
        break missingId;
      }

      id = R.id.tvGoComment;
      // The lookup infers its type from the variable, so a view of another type under this id
      // raises a ClassCastException, not the missing-view error.
      LinearLayout tvGoComment = ViewBindings.findChildViewById(rootView, id);
      if (tvGoComment == null) {
        break missingId;
      }

      id = R.id.tv_order_serial;
      TextView tvOrderSerial = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderSerial == null) {
        break missingId;
      }

      id = R.id.tv_remainder_time;
      TextView tvRemainderTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRemainderTime == null) {
        break missingId;
      }

      id = R.id.tvSeeComment;
      TextView tvSeeComment = ViewBindings.findChildViewById(rootView, id);
      if (tvSeeComment == null) {
        break missingId;
      }

      id = R.id.tv_service_opt;
      TextView tvServiceOpt = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceOpt == null) {
        break missingId;
      }

      id = R.id.tv_settle_style;
      TextView tvSettleStyle = ViewBindings.findChildViewById(rootView, id);
      if (tvSettleStyle == null) {
        break missingId;
      }

      id = R.id.tv_tag;
      TextView tvTag = ViewBindings.findChildViewById(rootView, id);
      if (tvTag == null) {
        break missingId;
      }

      id = R.id.tv_ticket_msg;
      TextView tvTicketMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvTicketMsg == null) {
        break missingId;
      }

      id = R.id.view_tag;
      View viewTag = ViewBindings.findChildViewById(rootView, id);
      if (viewTag == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout without a check, so reusing bind on a view of
      // another root type throws ClassCastException.
      return new ActivityPowerOrderDetailBinding((CoordinatorLayout) rootView, conControl,
          ivBackground, ivLocation, lineContent, lineTicketMsg, llComment, map, nestedScrollView,
          binding_parkCarLayout, recyclerView, binding_staffInfo, topBar, tvCancel, tvCarNumber,
          tvGoComment, tvOrderSerial, tvRemainderTime, tvSeeComment, tvServiceOpt, tvSettleStyle,
          tvTag, tvTicketMsg, viewTag);
    }
    // Reached only by a break, where id is the first absent view. getResourceName gives its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
