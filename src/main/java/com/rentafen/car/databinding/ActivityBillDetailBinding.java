/*
 * Wraps the activity_bill_detail layout, whose only bound element is its root LinearLayout.
 * inflate builds the tree, and bind casts that root into a new instance without checking any child
 * ids.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rentafen.car.R;

/**
 * A view binding class for the layout <b>res/layout/activity_bill_detail.xml</b>.
 */
@SuppressWarnings("all")
public final class ActivityBillDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ActivityBillDetailBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBillDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBillDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params. Attachment is done separately so that bind
    // always receives the inflated root.
    View root = inflater.inflate(R.layout.activity_bill_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBillDetailBinding bind(@NonNull View rootView) {
    // With no child lookups that could fail, this check is what rejects a null root. Without it,
    // the cast below would let null through into the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityBillDetailBinding((LinearLayout) rootView);
  }
}
