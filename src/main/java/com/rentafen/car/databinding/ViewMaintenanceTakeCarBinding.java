/*
 * Holds direct references to the root and eleven child views of the view_maintenance_take_car
 * layout, so callers reach each view through a field instead of their own id lookups. Both inflate
 * methods create the layout and end in bind, and bind can also be called on a root that already
 * exists. bind looks up the child ids in a fixed order and stops at the first one it cannot find,
 * throwing with that id's resource name; otherwise it passes every view to the constructor.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.lanrifen.commonui.loading.LoadingView;
import com.rentafen.car.R;

/**
 * Every field is final and set once by the constructor, so the binding reflects the view tree as
 * it stood when bind ran; views added or swapped in later are not picked up.
 */
public final class ViewMaintenanceTakeCarBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView estimateDistance;

  @NonNull
  public final MediumBoldTextView estimateDistanceValue;

  @NonNull
  public final TextView estimatePrice;

  @NonNull
  public final TextView estimatePriceValue;

  @NonNull
  public final TextView factPrice;

  @NonNull
  public final MediumBoldTextView factPriceValue;

  @NonNull
  public final ConstraintLayout lineContent;

  @NonNull
  public final LinearLayout lineLoading;

  @NonNull
  public final LoadingView loading;

  @NonNull
  public final TextView ticketDiscountTake;

  @NonNull
  public final MediumBoldTextView ticketDiscountTakeValue;

  public ViewMaintenanceTakeCarBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView estimateDistance, @NonNull MediumBoldTextView estimateDistanceValue,
      @NonNull TextView estimatePrice, @NonNull TextView estimatePriceValue,
      @NonNull TextView factPrice, @NonNull MediumBoldTextView factPriceValue,
      @NonNull ConstraintLayout lineContent, @NonNull LinearLayout lineLoading,
      @NonNull LoadingView loading, @NonNull TextView ticketDiscountTake,
      @NonNull MediumBoldTextView ticketDiscountTakeValue) {
    this.rootView = rootView;
    this.estimateDistance = estimateDistance;
    this.estimateDistanceValue = estimateDistanceValue;
    this.estimatePrice = estimatePrice;
    this.estimatePriceValue = estimatePriceValue;
    this.factPrice = factPrice;
    this.factPriceValue = factPriceValue;
    this.lineContent = lineContent;
    this.lineLoading = lineLoading;
    this.loading = loading;
    this.ticketDiscountTake = ticketDiscountTake;
    this.ticketDiscountTakeValue = ticketDiscountTakeValue;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMaintenanceTakeCarBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root is left detached and gets no layout params from a
    // container; the caller decides where to add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMaintenanceTakeCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params that suit parent without
    // attaching, and it keeps the return value as the layout's own root (attaching here would
    // return parent instead), which is what bind needs.
    View root = inflater.inflate(R.layout.view_maintenance_take_car, parent, false);
    if (attachToParent) {
      // parent is marked nullable, but when attachToParent is true it must be non-null or this
      // call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMaintenanceTakeCarBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so after a break id holds the first id not found;
    // if estimate_price_value were absent, the three earlier lookups would succeed, the break
    // would leave id at R.id.estimate_price_value, and the seven after it would never run.
    missingId: {
      id = R.id.estimate_distance;
      // A view that is found under this id but has another class is not treated as missing: the
      // assignment to the declared type throws ClassCastException instead.
      TextView estimateDistance = ViewBindings.findChildViewById(rootView, id);
      if (estimateDistance == null) {
        break missingId;
      }

      id = R.id.estimate_distance_value;
      MediumBoldTextView estimateDistanceValue = ViewBindings.findChildViewById(rootView, id);
      if (estimateDistanceValue == null) {
        break missingId;
      }

      id = R.id.estimate_price;
      TextView estimatePrice = ViewBindings.findChildViewById(rootView, id);
      if (estimatePrice == null) {
        break missingId;
      }

      id = R.id.estimate_price_value;
      TextView estimatePriceValue = ViewBindings.findChildViewById(rootView, id);
      if (estimatePriceValue == null) {
        break missingId;
      }

      id = R.id.fact_price;
      TextView factPrice = ViewBindings.findChildViewById(rootView, id);
      if (factPrice == null) {
        break missingId;
      }

      id = R.id.fact_price_value;
      MediumBoldTextView factPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (factPriceValue == null) {
        break missingId;
      }

      id = R.id.line_content;
      ConstraintLayout lineContent = ViewBindings.findChildViewById(rootView, id);
      if (lineContent == null) {
        break missingId;
      }

      id = R.id.line_loading;
      LinearLayout lineLoading = ViewBindings.findChildViewById(rootView, id);
      if (lineLoading == null) {
        break missingId;
      }

      id = R.id.loading;
      LoadingView loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.ticket_discount_take;
      TextView ticketDiscountTake = ViewBindings.findChildViewById(rootView, id);
      if (ticketDiscountTake == null) {
        break missingId;
      }

      id = R.id.ticket_discount_take_value;
      MediumBoldTextView ticketDiscountTakeValue = ViewBindings.findChildViewById(rootView, id);
      if (ticketDiscountTakeValue == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null; the cast throws ClassCastException
      // if rootView is not a ConstraintLayout.
      return new ViewMaintenanceTakeCarBinding((ConstraintLayout) rootView, estimateDistance,
          estimateDistanceValue, estimatePrice, estimatePriceValue, factPrice, factPriceValue,
          lineContent, lineLoading, loading, ticketDiscountTake, ticketDiscountTakeValue);
    }
    // Resolving the ID to its resource name gives a readable message, for example
    // "com.rentafen.car:id/loading" rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Because bind throws instead of returning null, a caller never receives a binding with unset
    // fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
