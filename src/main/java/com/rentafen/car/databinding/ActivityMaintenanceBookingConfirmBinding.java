/*
 * Binds the views of the activity_maintenance_booking_confirm layout to final typed fields, so
 * callers reach its check box, the line_car_predict container and fifteen text views without
 * repeated lookups. Both inflate methods build the view tree from the layout and hand its root to
 * bind. bind finds each required child by id and passes them all to the constructor, and it can
 * also be called directly on a tree inflated elsewhere. Every field is set once, so a binding
 * stays tied to the single tree it was built from.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;

public final class ActivityMaintenanceBookingConfirmBinding implements ViewBinding {
  /**
   * Top-level view of the layout. bind casts the view it receives to LinearLayout, so the layout's
   * outermost element must be one.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox cbApply;

  @NonNull
  public final LinearLayout lineCarPredict;

  @NonNull
  public final TextView tvBookingTime;

  @NonNull
  public final TextView tvCarDeductionPrice;

  @NonNull
  public final TextView tvCarDistance;

  @NonNull
  public final TextView tvCarFactPrice;

  @NonNull
  public final TextView tvCarNum;

  @NonNull
  public final TextView tvCarPlace;

  @NonNull
  public final TextView tvCarPrice;

  @NonNull
  public final TextView tvCarTime;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContact;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvStore;

  @NonNull
  public final TextView tvTag;

  @NonNull
  public final TextView tvTicketCount;

  @NonNull
  public final TextView tvVin;

  public ActivityMaintenanceBookingConfirmBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox cbApply, @NonNull LinearLayout lineCarPredict,
      @NonNull TextView tvBookingTime, @NonNull TextView tvCarDeductionPrice,
      @NonNull TextView tvCarDistance, @NonNull TextView tvCarFactPrice,
      @NonNull TextView tvCarNum, @NonNull TextView tvCarPlace, @NonNull TextView tvCarPrice,
      @NonNull TextView tvCarTime, @NonNull TextView tvConfirm, @NonNull TextView tvContact,
      @NonNull TextView tvPhone, @NonNull TextView tvStore, @NonNull TextView tvTag,
      @NonNull TextView tvTicketCount, @NonNull TextView tvVin) {
    this.rootView = rootView;
    this.cbApply = cbApply;
    this.lineCarPredict = lineCarPredict;
    this.tvBookingTime = tvBookingTime;
    this.tvCarDeductionPrice = tvCarDeductionPrice;
    this.tvCarDistance = tvCarDistance;
    this.tvCarFactPrice = tvCarFactPrice;
    this.tvCarNum = tvCarNum;
    this.tvCarPlace = tvCarPlace;
    this.tvCarPrice = tvCarPrice;
    this.tvCarTime = tvCarTime;
    this.tvConfirm = tvConfirm;
    this.tvContact = tvContact;
    this.tvPhone = tvPhone;
    this.tvStore = tvStore;
    this.tvTag = tvTag;
    this.tvTicketCount = tvTicketCount;
    this.tvVin = tvVin;
  }

  /**
   * Returns the same LinearLayout that bind received, narrowing the View return type of
   * ViewBinding so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMaintenanceBookingConfirmBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the root gets no layout params from a parent and is
    // left for the caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaintenanceBookingConfirmBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attaching is wanted. With true, LayoutInflater
    // would return the parent rather than the layout root, and bind would search the wrong view.
    // The parent only supplies layout params, and addView below does the attaching.
    View root = inflater.inflate(R.layout.activity_maintenance_booking_confirm, parent, false);
    if (attachToParent) {
      // attachToParent set to true requires a non-null parent; with null this line throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMaintenanceBookingConfirmBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the first view that was
    // not found.
    int id;
    // Each lookup below breaks out of this labeled block on a null result, which skips the
    // constructor and falls through to the exception. Lookups run in a fixed order and stop at the
    // first miss.
    missingId: {
      id = R.id.cb_apply;
      CheckBox cbApply = ViewBindings.findChildViewById(rootView, id);
      if (cbApply == null) {
        break missingId;
      }

      id = R.id.line_car_predict;
      LinearLayout lineCarPredict = ViewBindings.findChildViewById(rootView, id);
      if (lineCarPredict == null) {
        break missingId;
      }

      id = R.id.tv_booking_time;
      TextView tvBookingTime = ViewBindings.findChildViewById(rootView, id);
      if (tvBookingTime == null) {
        break missingId;
      }

      id = R.id.tv_car_deduction_price;
      TextView tvCarDeductionPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCarDeductionPrice == null) {
        break missingId;
      }

      id = R.id.tv_car_distance;
      TextView tvCarDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvCarDistance == null) {
        break missingId;
      }

      id = R.id.tv_car_fact_price;
      TextView tvCarFactPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCarFactPrice == null) {
        break missingId;
      }

      id = R.id.tv_car_num;
      TextView tvCarNum = ViewBindings.findChildViewById(rootView, id);
      if (tvCarNum == null) {
        break missingId;
      }

      id = R.id.tv_car_place;
      TextView tvCarPlace = ViewBindings.findChildViewById(rootView, id);
      if (tvCarPlace == null) {
        break missingId;
      }

      id = R.id.tv_car_price;
      TextView tvCarPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvCarPrice == null) {
        break missingId;
      }

      id = R.id.tv_car_time;
      TextView tvCarTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCarTime == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_contact;
      TextView tvContact = ViewBindings.findChildViewById(rootView, id);
      if (tvContact == null) {
        break missingId;
      }

      id = R.id.tv_phone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tv_store;
      TextView tvStore = ViewBindings.findChildViewById(rootView, id);
      if (tvStore == null) {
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

      id = R.id.tv_vin;
      TextView tvVin = ViewBindings.findChildViewById(rootView, id);
      if (tvVin == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded. The cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ActivityMaintenanceBookingConfirmBinding((LinearLayout) rootView, cbApply,
          lineCarPredict, tvBookingTime, tvCarDeductionPrice, tvCarDistance, tvCarFactPrice,
          tvCarNum, tvCarPlace, tvCarPrice, tvCarTime, tvConfirm, tvContact, tvPhone, tvStore,
          tvTag, tvTicketCount, tvVin);
    }
    // Turns the failing id into its resource name in package:type/entry form. For example, if
    // tv_store is absent, the lookups through tv_phone succeed, id is left at R.id.tv_store and
    // the message names tv_store.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding fails as a whole: no partly filled object is returned, and only the first missing id
    // is reported even if later ones are missing too.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
