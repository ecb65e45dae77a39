/*
 * Wraps the contract-picture layout's ConstraintLayout root with no child references; bind only
 * checks for null and casts.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.rentafen.car.R;

public final class ActivityContractPicBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public ActivityContractPicBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContractPicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContractPicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout root; it is added to parent
    // below when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_contract_pic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContractPicBinding bind(@NonNull View rootView) {
    // With no child lookup there is no missing-ID path, so a null root is the only case rejected
    // here, with the parameter name as the message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any class other than ConstraintLayout throws ClassCastException.
    return new ActivityContractPicBinding((ConstraintLayout) rootView);
  }
}
