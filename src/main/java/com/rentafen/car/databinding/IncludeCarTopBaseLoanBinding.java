/*
 * Binds the include_car_top_base_loan layout, exposing its LinearLayout root, a car image and
 * three text views, with llLoanHead pointing at the same object as the root. inflate builds the
 * tree and delegates to bind. bind resolves the children by ID in order and constructs the
 * binding, or throws an exception naming the first missing ID. llLoanHead is the only member that
 * needs no lookup, because it is the root itself.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

public final class IncludeCarTopBaseLoanBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView carImage;

  /**
   * The same object as rootView; both fields point at the layout's root.
   */
  @NonNull
  public final LinearLayout llLoanHead;

  @NonNull
  public final MediumBoldTextView tvCarName;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvVersionName;

  public IncludeCarTopBaseLoanBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView carImage, @NonNull LinearLayout llLoanHead,
      @NonNull MediumBoldTextView tvCarName, @NonNull TextView tvDesc,
      @NonNull TextView tvVersionName) {
    this.rootView = rootView;
    this.carImage = carImage;
    this.llLoanHead = llLoanHead;
    this.tvCarName = tvCarName;
    this.tvDesc = tvDesc;
    this.tvVersionName = tvVersionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCarTopBaseLoanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCarTopBaseLoanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the root is what gets bound; attaching is done afterwards and then
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.include_car_top_base_loan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCarTopBaseLoanBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search, so a break leaves it on the view that was not found.
    missingId: {
      id = R.id.carImage;
      ImageView carImage = ViewBindings.findChildViewById(rootView, id);
      if (carImage == null) {
        break missingId;
      }

      // Taken straight from the root rather than looked up, since findChildViewById searches only
      // descendants; the cast throws ClassCastException if the root is not a LinearLayout.
      LinearLayout llLoanHead = (LinearLayout) rootView;

      id = R.id.tvCarName;
      MediumBoldTextView tvCarName = ViewBindings.findChildViewById(rootView, id);
      if (tvCarName == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvVersionName;
      TextView tvVersionName = ViewBindings.findChildViewById(rootView, id);
      if (tvVersionName == null) {
        break missingId;
      }

      // rootView is passed twice in effect, once as the root and once as llLoanHead.
      return new IncludeCarTopBaseLoanBinding((LinearLayout) rootView, carImage, llLoanHead,
          tvCarName, tvDesc, tvVersionName);
    }
    // The missing ID becomes a resource name, so the message says which view the layout lacks, for
    // example tvVersionName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
