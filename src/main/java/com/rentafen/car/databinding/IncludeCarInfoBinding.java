/*
 * Wraps the views of R.layout.include_car_info so callers reach each one through a typed final
 * field instead of repeated lookups. Either inflate overload creates the layout and hands its root
 * to bind, which finds all six child views and then builds the instance; bind can also be called
 * directly on a view that already holds this layout. Each field is set once in the constructor,
 * and bind throws rather than return a partly filled binding.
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

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

public final class IncludeCarInfoBinding implements ViewBinding {
  /**
   * Same object bind received, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MediumBoldTextView tvActualPrice;

  @NonNull
  public final TextView tvCarInfoDetail;

  @NonNull
  public final TextView tvCarPlate;

  @NonNull
  public final TextView tvPreMile;

  @NonNull
  public final TextView tvPrePrice;

  @NonNull
  public final TextView tvSubPrice;

  public IncludeCarInfoBinding(@NonNull LinearLayout rootView,
      @NonNull MediumBoldTextView tvActualPrice, @NonNull TextView tvCarInfoDetail,
      @NonNull TextView tvCarPlate, @NonNull TextView tvPreMile, @NonNull TextView tvPrePrice,
      @NonNull TextView tvSubPrice) {
    this.rootView = rootView;
    this.tvActualPrice = tvActualPrice;
    this.tvCarInfoDetail = tvCarInfoDetail;
    this.tvCarPlate = tvCarPlate;
    this.tvPreMile = tvPreMile;
    this.tvPrePrice = tvPrePrice;
    this.tvSubPrice = tvSubPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCarInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCarInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag passed here is always false so that inflate returns the layout's own root,
    // which bind needs; parent still supplies layout params when given. Attaching happens next
    // only when asked for, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.include_car_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCarInfoBinding bind(@NonNull View rootView) {
    // Always holds the ID of the lookup in progress, so after a break it still names the view that
    // was not found.
    int id;
    // Each lookup breaks out of this labelled block on a null result; leaving the block that way
    // is the only path to the throw below.
    missingId: {
      id = R.id.tvActualPrice;
      MediumBoldTextView tvActualPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvActualPrice == null) {
        break missingId;
      }

      id = R.id.tvCarInfoDetail;
      TextView tvCarInfoDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvCarInfoDetail == null) {
        break missingId;
      }

      id = R.id.tvCarPlate;
      TextView tvCarPlate = ViewBindings.findChildViewById(rootView, id);
      if (tvCarPlate == null) {
        break missingId;
      }

      id = R.id.tvPreMile;
      TextView tvPreMile = ViewBindings.findChildViewById(rootView, id);
      if (tvPreMile == null) {
        break missingId;
      }

      id = R.id.tvPrePrice;
      TextView tvPrePrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrePrice == null) {
        break missingId;
      }

      id = R.id.tvSubPrice;
      TextView tvSubPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSubPrice == null) {
        break missingId;
      }

      // Reached only when all six views were found; the cast requires the layout root to be a
      // LinearLayout.
      return new IncludeCarInfoBinding((LinearLayout) rootView, tvActualPrice, tvCarInfoDetail,
          tvCarPlate, tvPreMile, tvPrePrice, tvSubPrice);
    }
    // Turns the int ID into its full resource name for the message; if tvCarPlate is absent, for
    // example, the first two lookups pass, id was last set to R.id.tvCarPlate, and the message
    // names that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
