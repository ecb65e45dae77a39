/*
 * Gives typed access to the select-car item layout: a FrameLayout root with a car image, a plain
 * subtitle and a bold title. inflate builds the views from the layout and passes the root to bind.
 * bind resolves the three IDs in order and throws naming the first one not found.
 */
package com.lanrifen.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.lanrifen.business.common.R;

@SuppressWarnings("UnusedDataBindingDefinition")
public final class ItemSelectCarBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView carImage;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final MediumBoldTextView tvTitle;

  public ItemSelectCarBinding(@NonNull FrameLayout rootView, @NonNull ImageView carImage,
      @NonNull TextView tvSubTitle, @NonNull MediumBoldTextView tvTitle) {
    this.rootView = rootView;
    this.carImage = carImage;
    this.tvSubTitle = tvSubTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectCarBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root comes back detached and without container-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied afterwards by addView, which requires parent to be non-null in
    // that case.
    View root = inflater.inflate(R.layout.item_select_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectCarBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      id = R.id.carImage;
      ImageView carImage = ViewBindings.findChildViewById(rootView, id);
      if (carImage == null) {
        break missingId;
      }

      id = R.id.tvSubTitle;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      // The view under tvTitle must be a MediumBoldTextView; the lookup result is assigned to that
      // type, and a plain TextView there fails with ClassCastException.
      MediumBoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout; this cast is the final check once all three children
      // exist.
      return new ItemSelectCarBinding((FrameLayout) rootView, carImage, tvSubTitle, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
