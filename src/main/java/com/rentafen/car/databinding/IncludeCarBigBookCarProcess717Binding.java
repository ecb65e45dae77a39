/*
 * Wraps the layout that shows the car's VIN, the planner, the delivery city and shop, the
 * distance, and a list. Its sixteen child views are exposed as typed fields. inflate creates the
 * tree without attaching it, optionally adds it to a parent, and then always calls bind. bind
 * resolves the ids in declaration order and fails fast on the first absent one, so no instance
 * exists unless every view was found. Nothing is cached or shared between instances, and each call
 * to bind performs its lookups again.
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

public final class IncludeCarBigBookCarProcess717Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clCarVin;

  /**
   * This is a ConstraintLayout Group, a helper that applies its visibility to the views it
   * references rather than holding them as children.
   */
  @NonNull
  public final Group clPlanner;

  @NonNull
  public final ImageView ivMessage;

  @NonNull
  public final ImageView ivNavigation;

  @NonNull
  public final ImageView ivPhone;

  @NonNull
  public final ImageView ivPlanner;

  /**
   * The binding only hands over the RecyclerView. It sets no adapter or layout manager, so the
   * caller must set both before any items appear.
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
  public final TextView tvDistance;

  @NonNull
  public final TextView tvPlannerName;

  @NonNull
  public final TextView tvPlannerPosition;

  @NonNull
  public final TextView tvVin;

  @NonNull
  public final TextView tvVinTitle;

  /**
   * Because this field is typed as plain View, any widget carrying R.id.view matches, and its
   * lookup cannot fail on type.
   */
  @NonNull
  public final View view;

  /**
   * The arguments are taken in the same order that bind resolves them. When adding a view, update
   * the field, this parameter list, the assignments and the call in bind together.
   */
  public IncludeCarBigBookCarProcess717Binding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout clCarVin, @NonNull Group clPlanner, @NonNull ImageView ivMessage,
      @NonNull ImageView ivNavigation, @NonNull ImageView ivPhone, @NonNull ImageView ivPlanner,
      @NonNull RecyclerView rvContent, @NonNull TextView tvCopyVin, @NonNull TextView tvDeliveryCity,
      @NonNull TextView tvDeliveryShop, @NonNull TextView tvDistance,
      @NonNull TextView tvPlannerName, @NonNull TextView tvPlannerPosition, @NonNull TextView tvVin,
      @NonNull TextView tvVinTitle, @NonNull View view) {
    this.rootView = rootView;
    this.clCarVin = clCarVin;
    this.clPlanner = clPlanner;
    this.ivMessage = ivMessage;
    this.ivNavigation = ivNavigation;
    this.ivPhone = ivPhone;
    this.ivPlanner = ivPlanner;
    this.rvContent = rvContent;
    this.tvCopyVin = tvCopyVin;
    this.tvDeliveryCity = tvDeliveryCity;
    this.tvDeliveryShop = tvDeliveryShop;
    this.tvDistance = tvDistance;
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
  public static IncludeCarBigBookCarProcess717Binding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root has no layout params derived from a container until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCarBigBookCarProcess717Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, is passed only so that params are built for the root, and attaching is
    // left to the check below. A true flag with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.include_car_big_book_car_process_717, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCarBigBookCarProcess717Binding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Every null result breaks to the code after this block with id left at the failing lookup. If
    // tv_distance were missing, the first ten lookups would pass, and the message would name
    // id/tv_distance even if later views were also absent.
    missingId: {
      id = R.id.cl_car_vin;
      ConstraintLayout clCarVin = ViewBindings.findChildViewById(rootView, id);
      if (clCarVin == null) {
        break missingId;
      }

      id = R.id.cl_planner;
      // The id name begins with cl_ but the view is resolved as a Group. A view of any other class
      // under that id throws ClassCastException here instead of producing the missing-view
      // message.
      Group clPlanner = ViewBindings.findChildViewById(rootView, id);
      if (clPlanner == null) {
        break missingId;
      }

      id = R.id.iv_message;
      ImageView ivMessage = ViewBindings.findChildViewById(rootView, id);
      if (ivMessage == null) {
        break missingId;
      }

      id = R.id.iv_navigation;
      ImageView ivNavigation = ViewBindings.findChildViewById(rootView, id);
      if (ivNavigation == null) {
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

      id = R.id.tv_distance;
      TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvDistance == null) {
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
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reaching here means all sixteen lookups returned non-null. The cast then requires the root
      // of include_car_big_book_car_process_717 to be a LinearLayout.
      return new IncludeCarBigBookCarProcess717Binding((LinearLayout) rootView, clCarVin, clPlanner,
          ivMessage, ivNavigation, ivPhone, ivPlanner, rvContent, tvCopyVin, tvDeliveryCity,
          tvDeliveryShop, tvDistance, tvPlannerName, tvPlannerPosition, tvVin, tvVinTitle, view);
    }
    // This line runs only after a break, so id always refers to a lookup that actually failed, and
    // getResourceName can turn it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
