/*
 * Binds the quantityview layout, a LinearLayout root holding two image views and a value label.
 * inflate builds the tree and passes it to bind. bind finds the three children by ID and either
 * returns a complete object or throws, naming the first absent ID.
 */
package com.lanrifen.commonui.databinding;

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

import com.lanrifen.commonui.R;

public final class QuantityviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivQuantityLeft;

  @NonNull
  public final ImageView ivQuantityRight;

  @NonNull
  public final TextView tvValue;

  private QuantityviewBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivQuantityLeft,
      @NonNull ImageView ivQuantityRight, @NonNull TextView tvValue) {
    this.rootView = rootView;
    this.ivQuantityLeft = ivQuantityLeft;
    this.ivQuantityRight = ivQuantityRight;
    this.tvValue = tvValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuantityviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuantityviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so any parent only provides layout params. A true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.quantityview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuantityviewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so at a break it names the lookup that failed. With
    // ivQuantityLeft present but ivQuantityRight absent, the message names ivQuantityRight and
    // tvValue is never searched.
    missingId: {
      id = R.id.ivQuantityLeft;
      ImageView ivQuantityLeft = ViewBindings.findChildViewById(rootView, id);
      if (ivQuantityLeft == null) {
        break missingId;
      }

      id = R.id.ivQuantityRight;
      ImageView ivQuantityRight = ViewBindings.findChildViewById(rootView, id);
      if (ivQuantityRight == null) {
        break missingId;
      }

      id = R.id.tvValue;
      TextView tvValue = ViewBindings.findChildViewById(rootView, id);
      if (tvValue == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only once every child is found.
      return new QuantityviewBinding((LinearLayout) rootView, ivQuantityLeft, ivQuantityRight,
          tvValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
