/*
 * Binds the include_mall_car_info layout, whose LinearLayout root holds a LinearLayout named
 * numLayout and three TextViews. inflate builds the tree, and bind looks up the four ids in a
 * fixed order, returning a binding only when every one is found and otherwise throwing with the
 * name of the first that is missing.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviren.community.R;

public final class IncludeMallCarInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout numLayout;

  @NonNull
  public final TextView tvItemCarName;

  @NonNull
  public final TextView tvItemNumberKey;

  @NonNull
  public final TextView tvItemNumberValue;

  /**
   * Assigns without checks; bind verifies each view before calling here.
   */
  public IncludeMallCarInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout numLayout, @NonNull TextView tvItemCarName,
      @NonNull TextView tvItemNumberKey, @NonNull TextView tvItemNumberValue) {
    this.rootView = rootView;
    this.numLayout = numLayout;
    this.tvItemCarName = tvItemCarName;
    this.tvItemNumberKey = tvItemNumberKey;
    this.tvItemNumberValue = tvItemNumberValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMallCarInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attach, the root has no parent layout params until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMallCarInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes layout params; the addView below does the attaching, and
    // it throws if attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.include_mall_car_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMallCarInfoBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // If numLayout exists but tvItemNumberKey and tvItemNumberValue are both missing, only
      // tvItemNumberKey is named in the exception.
      id = R.id.numLayout;
      LinearLayout numLayout = ViewBindings.findChildViewById(rootView, id);
      if (numLayout == null) {
        break missingId;
      }

      id = R.id.tvItemCarName;
      TextView tvItemCarName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemCarName == null) {
        break missingId;
      }

      id = R.id.tvItemNumberKey;
      TextView tvItemNumberKey = ViewBindings.findChildViewById(rootView, id);
      if (tvItemNumberKey == null) {
        break missingId;
      }

      id = R.id.tvItemNumberValue;
      TextView tvItemNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (tvItemNumberValue == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so bind on another root type throws ClassCastException.
      return new IncludeMallCarInfoBinding((LinearLayout) rootView, numLayout, tvItemCarName,
          tvItemNumberKey, tvItemNumberValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
