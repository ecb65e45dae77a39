/*
 * Binds the item_maintenace_price layout, whose views are inflated straight into a caller-given
 * parent rather than under a root of their own. inflate attaches the layout's children to parent
 * and then binds parent itself, so the binding's root is that container and all eleven child
 * references live inside it. bind looks up the four ConstraintLayout rows, the LinearLayout, the
 * five TextViews and the MediumBoldTextView in a fixed order. It stops at the first one that is
 * missing.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

public final class ItemMaintenacePriceBinding implements ViewBinding {
  /**
   * Typed as plain View because it is the parent passed to inflate, or any view passed to bind,
   * kept with no cast.
   */
  @NonNull
  public final View rootView;

  @NonNull
  public final ConstraintLayout conEstimateDistance;

  @NonNull
  public final ConstraintLayout conEstimatePay;

  @NonNull
  public final ConstraintLayout conEstimateTicketCost;

  @NonNull
  public final ConstraintLayout conEstimateTotalPrice;

  @NonNull
  public final LinearLayout lineEstimateInfo;

  @NonNull
  public final TextView tvEstimateDistance;

  @NonNull
  public final TextView tvEstimateDistanceValue;

  @NonNull
  public final TextView tvEstimatePay;

  @NonNull
  public final MediumBoldTextView tvEstimatePayValue;

  @NonNull
  public final TextView tvEstimateTicketCost;

  @NonNull
  public final TextView tvEstimateTotalPrice;

  public ItemMaintenacePriceBinding(@NonNull View rootView,
      @NonNull ConstraintLayout conEstimateDistance,
      @NonNull ConstraintLayout conEstimatePay,
      @NonNull ConstraintLayout conEstimateTicketCost,
      @NonNull ConstraintLayout conEstimateTotalPrice,
      @NonNull LinearLayout lineEstimateInfo, @NonNull TextView tvEstimateDistance,
      @NonNull TextView tvEstimateDistanceValue, @NonNull TextView tvEstimatePay,
      @NonNull MediumBoldTextView tvEstimatePayValue, @NonNull TextView tvEstimateTicketCost,
      @NonNull TextView tvEstimateTotalPrice) {
    this.rootView = rootView;
    this.conEstimateDistance = conEstimateDistance;
    this.conEstimatePay = conEstimatePay;
    this.conEstimateTicketCost = conEstimateTicketCost;
    this.conEstimateTotalPrice = conEstimateTotalPrice;
    this.lineEstimateInfo = lineEstimateInfo;
    this.tvEstimateDistance = tvEstimateDistance;
    this.tvEstimateDistanceValue = tvEstimateDistanceValue;
    this.tvEstimatePay = tvEstimatePay;
    this.tvEstimatePayValue = tvEstimatePayValue;
    this.tvEstimateTicketCost = tvEstimateTicketCost;
    this.tvEstimateTotalPrice = tvEstimateTotalPrice;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Unlike the single-root bindings, there is no overload without a parent and no attach flag, so
   * this layout cannot be inflated on its own here.
   */
  @NonNull
  public static ItemMaintenacePriceBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // The annotation does not stop a Java caller passing null, so this check fails fast with a
    // message naming the argument before any inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument call attaches the inflated views to parent at once, and its return value
    // is not used: parent, not an inner root, becomes the binding's root.
    inflater.inflate(R.layout.item_maintenace_price, parent);
    // Binding parent rather than an inner view keeps rootView pointing at the container that now
    // holds the children.
    return bind(parent);
  }

  /**
   * Works on any view that already contains these children, and keeps rootView exactly as given.
   */
  @NonNull
  public static ItemMaintenacePriceBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its ID left in id.
    int id;
    missingId: {
      // The order of these lookups decides which ID is reported when several are missing. For
      // example, if both con_estimate_distance and tv_estimate_pay are absent, only
      // con_estimate_distance is named.
      id = R.id.con_estimate_distance;
      ConstraintLayout conEstimateDistance = ViewBindings.findChildViewById(rootView, id);
      if (conEstimateDistance == null) {
        break missingId;
      }

      id = R.id.con_estimate_pay;
      ConstraintLayout conEstimatePay = ViewBindings.findChildViewById(rootView, id);
      if (conEstimatePay == null) {
        break missingId;
      }

      id = R.id.con_estimate_ticket_cost;
      ConstraintLayout conEstimateTicketCost = ViewBindings.findChildViewById(rootView, id);
      if (conEstimateTicketCost == null) {
        break missingId;
      }

      id = R.id.con_estimate_total_price;
      ConstraintLayout conEstimateTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (conEstimateTotalPrice == null) {
        break missingId;
      }

      id = R.id.line_estimate_info;
      LinearLayout lineEstimateInfo = ViewBindings.findChildViewById(rootView, id);
      if (lineEstimateInfo == null) {
        break missingId;
      }

      id = R.id.tv_estimate_distance;
      TextView tvEstimateDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvEstimateDistance == null) {
        break missingId;
      }

      id = R.id.tv_estimate_distance_value;
      TextView tvEstimateDistanceValue = ViewBindings.findChildViewById(rootView, id);
      if (tvEstimateDistanceValue == null) {
        break missingId;
      }

      id = R.id.tv_estimate_pay;
      TextView tvEstimatePay = ViewBindings.findChildViewById(rootView, id);
      if (tvEstimatePay == null) {
        break missingId;
      }

      id = R.id.tv_estimate_pay_value;
      MediumBoldTextView tvEstimatePayValue = ViewBindings.findChildViewById(rootView, id);
      if (tvEstimatePayValue == null) {
        break missingId;
      }

      id = R.id.tv_estimate_ticket_cost;
      TextView tvEstimateTicketCost = ViewBindings.findChildViewById(rootView, id);
      if (tvEstimateTicketCost == null) {
        break missingId;
      }

      id = R.id.tv_estimate_total_price;
      TextView tvEstimateTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvEstimateTotalPrice == null) {
        break missingId;
      }

      return new ItemMaintenacePriceBinding(rootView, conEstimateDistance, conEstimatePay,
          conEstimateTicketCost, conEstimateTotalPrice, lineEstimateInfo, tvEstimateDistance,
          tvEstimateDistanceValue, tvEstimatePay, tvEstimatePayValue, tvEstimateTicketCost,
          tvEstimateTotalPrice);
    }
    // getResourceName turns the stored numeric ID into its full resource name, so the message
    // shows the layout's ID rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
