/*
 * Binds the include_choose_city_loan layout: a LinearLayout root that is also exposed as
 * llChooseCity, plus a city TextView. The inflate overloads create the tree and call bind, which
 * finds tvCity or throws an exception naming that ID.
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

public final class IncludeChooseCityLoanBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The same object as rootView, not a separate child.
   */
  @NonNull
  public final LinearLayout llChooseCity;

  @NonNull
  public final TextView tvCity;

  public IncludeChooseCityLoanBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llChooseCity, @NonNull TextView tvCity) {
    this.rootView = rootView;
    this.llChooseCity = llChooseCity;
    this.tvCity = tvCity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeChooseCityLoanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeChooseCityLoanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root itself; attaching happens afterwards and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.include_choose_city_loan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeChooseCityLoanBinding bind(@NonNull View rootView) {
    // The root is used directly because findChildViewById would not match the root itself; the
    // cast throws ClassCastException if the root is not a LinearLayout.
    LinearLayout llChooseCity = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.tvCity;
      TextView tvCity = ViewBindings.findChildViewById(rootView, id);
      if (tvCity == null) {
        break missingId;
      }

      return new IncludeChooseCityLoanBinding((LinearLayout) rootView, llChooseCity, tvCity);
    }
    // tvCity is the only lookup, so this path can report only that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
