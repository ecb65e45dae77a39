/*
 * Binds the activity_right layout to typed fields. inflate builds the view tree detached, attaches
 * it to the parent only on request, and passes it to bind. bind looks up four required children by
 * ID and wraps them, together with the root, in a new instance. The fields are final and set once
 * in the constructor, so each instance reflects exactly one inflated tree. A missing child stops
 * binding with a NullPointerException that names the resource.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.rentafen.car.R;

public final class ActivityRightBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final SubsamplingScaleImageView img;

  @NonNull
  public final SubsamplingScaleImageView imgZ99;

  @NonNull
  public final TextView tv;

  @NonNull
  public final TextView tvDescriptionOfRights;

  public ActivityRightBinding(@NonNull RelativeLayout rootView,
      @NonNull SubsamplingScaleImageView img, @NonNull SubsamplingScaleImageView imgZ99,
      @NonNull TextView tv, @NonNull TextView tvDescriptionOfRights) {
    this.rootView = rootView;
    this.img = img;
    this.imgZ99 = imgZ99;
    this.tv = tv;
    this.tvDescriptionOfRights = tvDescriptionOfRights;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, while a non-null parent still
    // supplies the layout params. Attaching is done by hand below, and with attachToParent true a
    // null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRightBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after any break, it still holds the ID of the
    // lookup that failed, for use in the error message.
    int id;
    missingId: {
      id = R.id.img;
      SubsamplingScaleImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.imgZ99;
      SubsamplingScaleImageView imgZ99 = ViewBindings.findChildViewById(rootView, id);
      if (imgZ99 == null) {
        break missingId;
      }

      id = R.id.tv;
      TextView tv = ViewBindings.findChildViewById(rootView, id);
      if (tv == null) {
        break missingId;
      }

      id = R.id.tv_description_of_rights;
      TextView tvDescriptionOfRights = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionOfRights == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ActivityRightBinding((RelativeLayout) rootView, img, imgZ99, tv,
          tvDescriptionOfRights);
    }
    // For example, if imgZ99 is absent, id still equals R.id.imgZ99, and the message ends in that
    // entry's full name, such as package:id/imgZ99.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
