/*
 * Gives typed access to the views of the include_car_top_base layout: an image, a bold car-name
 * text and two other text views under a LinearLayout root. inflate creates the tree and delegates
 * to bind, which checks each required ID in turn. It then either builds the binding or throws an
 * exception naming the first absent ID. The instance stores only these references and keeps no
 * other state.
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

public final class IncludeCarTopBaseBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView carImage;

  /**
   * Typed as MediumBoldTextView, so bind needs the view under tvCarName to be that class or a
   * subclass.
   */
  @NonNull
  public final MediumBoldTextView tvCarName;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvVersionName;

  public IncludeCarTopBaseBinding(@NonNull LinearLayout rootView, @NonNull ImageView carImage,
      @NonNull MediumBoldTextView tvCarName, @NonNull TextView tvDesc,
      @NonNull TextView tvVersionName) {
    this.rootView = rootView;
    this.carImage = carImage;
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
  public static IncludeCarTopBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCarTopBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the layout root, not the parent, is returned; the optional
    // addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.include_car_top_base, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCarTopBaseBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and a null result breaks out here, so id names the first missing
    // view.
    missingId: {
      id = R.id.carImage;
      // Only descendants of rootView are searched, so an ID on the root itself would not be found
      // here.
      ImageView carImage = ViewBindings.findChildViewById(rootView, id);
      if (carImage == null) {
        break missingId;
      }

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

      // The cast assumes the layout's root element is a LinearLayout; any other type throws
      // ClassCastException.
      return new IncludeCarTopBaseBinding((LinearLayout) rootView, carImage, tvCarName, tvDesc,
          tvVersionName);
    }
    // Turns the failing ID into its full resource name for the message, for example the tvDesc
    // entry when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
