/*
 * Binds the fragment_car_personal_tab layout, whose LinearLayout root also serves as the
 * multipleStatusView field, and holds one TextView child found by ID. Only tv_estimated_date can
 * be reported missing.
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

public final class FragmentCarPersonalTabBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView, because bind assigns the cast root to both; this makes it a
   * LinearLayout, not a MultipleStatusView as in the host binding.
   */
  @NonNull
  public final LinearLayout multipleStatusView;

  @NonNull
  public final TextView tvEstimatedDate;

  public FragmentCarPersonalTabBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout multipleStatusView, @NonNull TextView tvEstimatedDate) {
    this.rootView = rootView;
    this.multipleStatusView = multipleStatusView;
    this.tvEstimatedDate = tvEstimatedDate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCarPersonalTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCarPersonalTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_car_personal_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCarPersonalTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast runs before any ID lookup, so a root of another type throws ClassCastException
      // even if tv_estimated_date exists.
      LinearLayout multipleStatusView = (LinearLayout) rootView;

      // This is the only lookup, so id is always set before the one break that can reach the
      // throw.
      id = R.id.tv_estimated_date;
      TextView tvEstimatedDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEstimatedDate == null) {
        break missingId;
      }

      return new FragmentCarPersonalTabBinding((LinearLayout) rootView, multipleStatusView,
          tvEstimatedDate);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
