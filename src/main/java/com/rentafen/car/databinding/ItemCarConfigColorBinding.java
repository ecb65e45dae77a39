/*
 * Holds the views of one item_car_config_color row: an image view plus tvTitle and tvSubTitle text
 * views under a ConstraintLayout root. Callers get an instance through inflate, which creates the
 * tree and defers to bind, or by calling bind directly on an existing view. bind requires all
 * three children and throws, naming the first missing id.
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

public final class ItemCarConfigColorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivColor;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final MediumBoldTextView tvTitle;

  public ItemCarConfigColorBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivColor,
      @NonNull TextView tvSubTitle, @NonNull MediumBoldTextView tvTitle) {
    this.rootView = rootView;
    this.ivColor = ivColor;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarConfigColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarConfigColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets inflation use parent for layout params while
    // this method decides attachment itself; a null parent with attachToParent true throws at
    // addView.
    View root = inflater.inflate(R.layout.item_car_config_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarConfigColorBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      // Lookup order is iv_color, tv_subTitle, tv_title; when several views are absent, only the
      // earliest in this order is reported.
      id = R.id.iv_color;
      ImageView ivColor = ViewBindings.findChildViewById(rootView, id);
      if (ivColor == null) {
        break missingId;
      }

      id = R.id.tv_subTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MediumBoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Every lookup has succeeded by this point; the root cast still assumes the layout's top
      // element is a ConstraintLayout and throws ClassCastException otherwise.
      return new ItemCarConfigColorBinding((ConstraintLayout) rootView, ivColor, tvSubTitle,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
