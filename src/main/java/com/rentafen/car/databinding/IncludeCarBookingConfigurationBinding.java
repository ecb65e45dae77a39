/*
 * Binds the include_car_booking_configuration layout, whose root is a ConstraintLayout, to four
 * typed child views. inflate builds the tree and passes it to bind. bind finds each child by id
 * and throws, naming the first one absent, so an instance only exists when all four are present.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

public final class IncludeCarBookingConfigurationBinding implements ViewBinding {
  /**
   * A ConstraintLayout rather than a LinearLayout, so bind's cast expects that class at the top of
   * the tree and getRoot returns it with that type.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivCar;

  @NonNull
  public final MediumBoldTextView tvCarName;

  @NonNull
  public final TextView tvCarVersion;

  public IncludeCarBookingConfigurationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivBg, @NonNull ImageView ivCar, @NonNull MediumBoldTextView tvCarName,
      @NonNull TextView tvCarVersion) {
    this.rootView = rootView;
    this.ivBg = ivBg;
    this.ivCar = ivCar;
    this.tvCarName = tvCarName;
    this.tvCarVersion = tvCarVersion;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCarBookingConfigurationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCarBookingConfigurationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching, when requested, happens in the next step, so
    // the root is added to parent before bind checks its children.
    View root = inflater.inflate(R.layout.include_car_booking_configuration, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCarBookingConfigurationBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id still in 'id'.
    int id;
    // With four lookups, the id reported is the first absent one in the order iv_bg, iv_car,
    // tv_car_name, tv_car_version.
    missingId: {
      id = R.id.iv_bg;
      ImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_car;
      ImageView ivCar = ViewBindings.findChildViewById(rootView, id);
      if (ivCar == null) {
        break missingId;
      }

      id = R.id.tv_car_name;
      MediumBoldTextView tvCarName = ViewBindings.findChildViewById(rootView, id);
      if (tvCarName == null) {
        break missingId;
      }

      id = R.id.tv_car_version;
      TextView tvCarVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvCarVersion == null) {
        break missingId;
      }

      // Reached only when no lookup left the block. The ConstraintLayout cast fails with
      // ClassCastException for any other root class.
      return new IncludeCarBookingConfigurationBinding((ConstraintLayout) rootView, ivBg, ivCar,
          tvCarName, tvCarVersion);
    }
    // Names the missing view by its resource name, e.g. a string ending in id/iv_car when the
    // ivCar lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
