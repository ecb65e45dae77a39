/*
 * Holds typed references for the include_car_switch layout: its LinearLayout root, a SwitchButton
 * and the nested binding of an included car-info layout. The inflate overloads build the view tree
 * and hand it to bind, which looks up both children in order and then constructs the instance, or
 * throws an exception naming the first missing ID.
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

import com.rentafen.car.R;
import com.kyleduo.switchbutton.SwitchButton;

public final class IncludeCarSwitchBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SwitchButton carSwitch;

  /**
   * A nested binding that IncludeCarInfoBinding.bind creates from the view under includeCarInfo;
   * it is not itself a view.
   */
  @NonNull
  public final IncludeCarInfoBinding includeCarInfo;

  public IncludeCarSwitchBinding(@NonNull LinearLayout rootView, @NonNull SwitchButton carSwitch,
      @NonNull IncludeCarInfoBinding includeCarInfo) {
    this.rootView = rootView;
    this.carSwitch = carSwitch;
    this.includeCarInfo = includeCarInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCarSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCarSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so the returned view is this layout's root; attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.include_car_switch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCarSwitchBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block and leaves id set to the missing view's ID for the
    // exception below.
    missingId: {
      id = R.id.carSwitch;
      SwitchButton carSwitch = ViewBindings.findChildViewById(rootView, id);
      if (carSwitch == null) {
        break missingId;
      }

      id = R.id.includeCarInfo;
      View includeCarInfo = ViewBindings.findChildViewById(rootView, id);
      if (includeCarInfo == null) {
        break missingId;
      }
      // If any required view inside the included layout is missing, this nested bind throws its
      // own exception.
      IncludeCarInfoBinding binding_includeCarInfo = IncludeCarInfoBinding.bind(includeCarInfo);

      return new IncludeCarSwitchBinding((LinearLayout) rootView, carSwitch, binding_includeCarInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
