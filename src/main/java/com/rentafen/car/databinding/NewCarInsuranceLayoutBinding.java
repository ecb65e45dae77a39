/*
 * Wraps the insurance layout in one holder, so callers reach its image, title, description and
 * label views without doing their own ID lookups. Either inflate overload builds the view tree and
 * hands it to bind. bind can also wrap a tree inflated elsewhere. It resolves the four required
 * children in a fixed order and builds the holder only when every one of them is found. The fields
 * are final and set once, so a holder keeps pointing at the tree it was bound to.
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

import com.bigkoo.imageloader.GlideImageView;
import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

public final class NewCarInsuranceLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final GlideImageView insuranceImage;

  @NonNull
  public final TextView newInsuranceDesc;

  @NonNull
  public final MediumBoldTextView newInsuranceTitle;

  @NonNull
  public final TextView tvInsurance;

  public NewCarInsuranceLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull GlideImageView insuranceImage, @NonNull TextView newInsuranceDesc,
      @NonNull MediumBoldTextView newInsuranceTitle, @NonNull TextView tvInsurance) {
    this.rootView = rootView;
    this.insuranceImage = insuranceImage;
    this.newInsuranceDesc = newInsuranceDesc;
    this.newInsuranceTitle = newInsuranceTitle;
    this.tvInsurance = tvInsurance;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewCarInsuranceLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root's own layout params from the XML are not applied, so
    // whoever adds this view later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewCarInsuranceLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach; the parent here only supplies layout params. The view
    // is added by hand below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.new_car_insurance_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewCarInsuranceLayoutBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this block with id still holding the ID that was not found, so
    // the exception below names the first missing view in lookup order.
    missingId: {
      id = R.id.insuranceImage;
      GlideImageView insuranceImage = ViewBindings.findChildViewById(rootView, id);
      if (insuranceImage == null) {
        break missingId;
      }

      id = R.id.new_insurance_desc;
      TextView newInsuranceDesc = ViewBindings.findChildViewById(rootView, id);
      if (newInsuranceDesc == null) {
        break missingId;
      }

      id = R.id.new_insurance_title;
      MediumBoldTextView newInsuranceTitle = ViewBindings.findChildViewById(rootView, id);
      if (newInsuranceTitle == null) {
        break missingId;
      }

      id = R.id.tvInsurance;
      TextView tvInsurance = ViewBindings.findChildViewById(rootView, id);
      if (tvInsurance == null) {
        break missingId;
      }

      // The cast runs only after all four children are found, so a root that is not a LinearLayout
      // fails with ClassCastException instead of the missing-view exception.
      return new NewCarInsuranceLayoutBinding((LinearLayout) rootView, insuranceImage,
          newInsuranceDesc, newInsuranceTitle, tvInsurance);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
