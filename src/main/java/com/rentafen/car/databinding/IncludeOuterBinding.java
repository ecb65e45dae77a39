/*
 * Wraps the include_outer layout, a LinearLayout holding a CarOuterViewNative and two
 * MediumBoldTextView labels. inflate inflates the layout without attaching, adds the root to the
 * parent when asked, and then binds it. bind resolves the three children by id, in order, and
 * throws naming the first one that is missing.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.view.CarOuterViewNative;

public final class IncludeOuterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CarOuterViewNative carOuterView;

  @NonNull
  public final MediumBoldTextView textView12;

  @NonNull
  public final MediumBoldTextView tvConfigCar;

  public IncludeOuterBinding(@NonNull LinearLayout rootView, @NonNull CarOuterViewNative carOuterView,
      @NonNull MediumBoldTextView textView12, @NonNull MediumBoldTextView tvConfigCar) {
    this.rootView = rootView;
    this.carOuterView = carOuterView;
    this.textView12 = textView12;
    this.tvConfigCar = tvConfigCar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeOuterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeOuterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is deliberately passed as false here, so the root returned is the layout's
    // own root that bind expects; attaching is done afterwards through addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.include_outer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeOuterBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still set, which skips the constructor
    // call and falls through to the exception below.
    missingId: {
      id = R.id.carOuterView;
      CarOuterViewNative carOuterView = ViewBindings.findChildViewById(rootView, id);
      if (carOuterView == null) {
        break missingId;
      }

      id = R.id.textView12;
      MediumBoldTextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.tvConfigCar;
      MediumBoldTextView tvConfigCar = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigCar == null) {
        break missingId;
      }

      // All three children are non-null at this point; the cast assumes the view given to bind is
      // this layout's LinearLayout root.
      return new IncludeOuterBinding((LinearLayout) rootView, carOuterView, textView12, tvConfigCar);
    }
    // Lookup order sets which name is reported: for example, with carOuterView present but both
    // text views absent, textView12 is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
