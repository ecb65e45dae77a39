/*
 * Binds the car-process layout, covering the VIN row, the planner section, the delivery city, shop
 * and time, and a RecyclerView, to fifteen typed fields. Views are resolved once, in bind, and the
 * resulting object only holds references to them. Both inflate overloads end in bind, so an
 * inflated tree with a missing id fails just as a hand-supplied one would. The root passed to bind
 * becomes the value of getRoot and must be a LinearLayout.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;

public final class IncludeCarBigBookCarProcessBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clCarVin;

  /**
   * This Group is a ConstraintLayout helper with no children of its own. Setting its visibility
   * changes the views it references.
   */
  @NonNull
  public final Group clPlanner;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final ImageView ivPlanner;

  /**
   * No adapter is attached by the binding, so the list shows nothing until the caller supplies one
   * and a layout manager.
   */
  @NonNull
  public final RecyclerView rvContent;

  @NonNull
  public final TextView tvCopyVin;

  @NonNull
  public final TextView tvDeliveryCity;

  @NonNull
  public final TextView tvDeliveryShop;

  @NonNull
  public final TextView tvDeliveryTime;

  @NonNull
  public final TextView tvPlannerName;

  @NonNull
  public final TextView tvPlannerPosition;

  @NonNull
  public final TextView tvVin;

  @NonNull
  public final TextView tvVinTitle;

  @NonNull
  public final View view;

  /**
   * The constructor performs no validation. bind is the path that guarantees every argument came
   * from a successful lookup on the same root.
   */
  public IncludeCarBigBookCarProcessBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clCarVin, @NonNull Group clPlanner, @NonNull ImageView ivMessage,
      @NonNull ImageView ivPhone, @NonNull ImageView ivPlanner, @NonNull RecyclerView rvContent,
      @NonNull TextView tvCopyVin, @NonNull TextView tvDeliveryCity,
      @NonNull TextView tvDeliveryShop, @NonNull TextView tvDeliveryTime,
      @NonNull TextView tvPlannerName, @NonNull TextView tvPlannerPosition,
      @NonNull TextView tvVin, @NonNull TextView tvVinTitle, @NonNull View view) {
    this.rootView = rootView;
    this.clCarVin = clCarVin;
    this.clPlanner = clPlanner;
    this.ivMessage = ivMessage;
    this.ivPhone = ivPhone;
    this.ivPlanner = ivPlanner;
    this.rvContent = rvContent;
    this.tvCopyVin = tvCopyVin;
    this.tvDeliveryCity = tvDeliveryCity;
    this.tvDeliveryShop = tvDeliveryShop;
    this.tvDeliveryTime = tvDeliveryTime;
    this.tvPlannerName = tvPlannerName;
    this.tvPlannerPosition = tvPlannerPosition;
    this.tvVin = tvVin;
    this.tvVinTitle = tvVinTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCarBigBookCarProcessBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is detached, and its root has no params from a container until the caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCarBigBookCarProcessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding afterwards means bind always receives the
    // layout's own root, not the parent.
    View root = inflater.inflate(R.layout.include_car_big_book_car_process, parent, false);
    // Asking to attach while passing a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCarBigBookCarProcessBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Each lookup's id is stored before the search, so a break leaves the failing id behind. For
    // example, if tv_deliveryTime is absent, the nine earlier lookups succeed, the block exits at
    // the tenth, and the error reports id/tv_deliveryTime.
    missingId: {
      id = R.id.cl_car_vin;
      ConstraintLayout clCarVin = ViewBindings.findChildViewById(rootView, id);
      if (clCarVin == null) {
        break missingId;
      }

      id = R.id.cl_planner;
      Group clPlanner = ViewBindings.findChildViewById(rootView, id);
      if (clPlanner == null) {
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

      id = R.id.iv_planner;
      ImageView ivPlanner = ViewBindings.findChildViewById(rootView, id);
      if (ivPlanner == null) {
        break missingId;
      }

      id = R.id.rv_content;
      // A view found under rv_content that is not a RecyclerView causes ClassCastException on this
      // assignment, not the missing-view error.
      RecyclerView rvContent = ViewBindings.findChildViewById(rootView, id);
      if (rvContent == null) {
        break missingId;
      }

      id = R.id.tv_copy_vin;
      TextView tvCopyVin = ViewBindings.findChildViewById(rootView, id);
      if (tvCopyVin == null) {
        break missingId;
      }

      id = R.id.tv_delivery_city;
      TextView tvDeliveryCity = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryCity == null) {
        break missingId;
      }

      id = R.id.tv_delivery_shop;
      TextView tvDeliveryShop = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryShop == null) {
        break missingId;
      }

      id = R.id.tv_deliveryTime;
      TextView tvDeliveryTime = ViewBindings.findChildViewById(rootView, id);
      if (tvDeliveryTime == null) {
        break missingId;
      }

      id = R.id.tv_planner_name;
      TextView tvPlannerName = ViewBindings.findChildViewById(rootView, id);
      if (tvPlannerName == null) {
        break missingId;
      }

      id = R.id.tv_planner_position;
      TextView tvPlannerPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPlannerPosition == null) {
        break missingId;
      }

      id = R.id.tv_vin;
      TextView tvVin = ViewBindings.findChildViewById(rootView, id);
      if (tvVin == null) {
        break missingId;
      }

      id = R.id.tv_vin_title;
      TextView tvVinTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVinTitle == null) {
        break missingId;
      }

      id = R.id.view;
      // This lookup is typed as plain View, so any widget with R.id.view satisfies it, and only
      // its absence can fail.
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // All fifteen children are non-null at this point. The LinearLayout cast is the last place
      // this method can throw.
      return new IncludeCarBigBookCarProcessBinding((LinearLayout) rootView, clCarVin, clPlanner,
          ivMessage, ivPhone, ivPlanner, rvContent, tvCopyVin, tvDeliveryCity, tvDeliveryShop,
          tvDeliveryTime, tvPlannerName, tvPlannerPosition, tvVin, tvVinTitle, view);
    }
    // The numeric id is converted into a resource name, so the message reads as package:id/name
    // rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
