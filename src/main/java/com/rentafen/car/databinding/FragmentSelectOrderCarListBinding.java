/*
 * Binds the fragment_select_order_car_list layout, whose root is itself a MultipleStatusView with
 * no child views looked up by id. bind checks for null and casts the root, then stores that same
 * object in both rootView and multipleStatusView, so the two fields always refer to one view.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrifen.commonui.layout.MultipleStatusView;
import com.rentafen.car.R;

public final class FragmentSelectOrderCarListBinding implements ViewBinding {
  @NonNull
  public final MultipleStatusView rootView;

  @NonNull
  public final MultipleStatusView multipleStatusView;

  public FragmentSelectOrderCarListBinding(@NonNull MultipleStatusView rootView,
      @NonNull MultipleStatusView multipleStatusView) {
    this.rootView = rootView;
    this.multipleStatusView = multipleStatusView;
  }

  @Override
  @NonNull
  public MultipleStatusView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSelectOrderCarListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSelectOrderCarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_select_order_car_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSelectOrderCarListBinding bind(@NonNull View rootView) {
    // Throws a NullPointerException naming the parameter when no root is given, before the cast
    // below is reached.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a MultipleStatusView fails here with ClassCastException.
    MultipleStatusView multipleStatusView = (MultipleStatusView) rootView;

    return new FragmentSelectOrderCarListBinding((MultipleStatusView) rootView,
        multipleStatusView);
  }
}
