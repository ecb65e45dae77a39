/*
 * Holds typed references to the views of the payment-rights layout: a LinearLayout root, five
 * SubsamplingScaleImageView images and a TopBarView. inflate reads the layout without attaching,
 * adds the root to the parent when asked, then calls bind. bind looks up each child by id and
 * builds the holder only if all six are found. A missing view ends the lookup with a
 * NullPointerException naming that view's resource.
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

import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.rentafen.car.R;

public final class ActivityPaymentRightsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SubsamplingScaleImageView ivFive;

  @NonNull
  public final SubsamplingScaleImageView ivFour;

  @NonNull
  public final SubsamplingScaleImageView ivOne;

  @NonNull
  public final SubsamplingScaleImageView ivThree;

  @NonNull
  public final SubsamplingScaleImageView ivTwo;

  @NonNull
  public final TopBarView topBarView;

  public ActivityPaymentRightsBinding(@NonNull LinearLayout rootView,
      @NonNull SubsamplingScaleImageView ivFive, @NonNull SubsamplingScaleImageView ivFour,
      @NonNull SubsamplingScaleImageView ivOne, @NonNull SubsamplingScaleImageView ivThree,
      @NonNull SubsamplingScaleImageView ivTwo, @NonNull TopBarView topBarView) {
    this.rootView = rootView;
    this.ivFive = ivFive;
    this.ivFour = ivFour;
    this.ivOne = ivOne;
    this.ivThree = ivThree;
    this.ivTwo = ivTwo;
    this.topBarView = topBarView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentRightsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaymentRightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false so the returned View is the layout root and not the parent; the
    // addView below does any attaching.
    View root = inflater.inflate(R.layout.activity_payment_rights, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaymentRightsBinding bind(@NonNull View rootView) {
    // On a missing view, leaves the block with id set to that view's id.
    int id;
    // The lookups run in a fixed order, so when several views are missing the error names the
    // first one checked, iv_five before iv_four and so on.
    missingId: {
      id = R.id.iv_five;
      SubsamplingScaleImageView ivFive = ViewBindings.findChildViewById(rootView, id);
      if (ivFive == null) {
        break missingId;
      }

      id = R.id.iv_four;
      SubsamplingScaleImageView ivFour = ViewBindings.findChildViewById(rootView, id);
      if (ivFour == null) {
        break missingId;
      }

      id = R.id.iv_one;
      SubsamplingScaleImageView ivOne = ViewBindings.findChildViewById(rootView, id);
      if (ivOne == null) {
        break missingId;
      }

      id = R.id.iv_three;
      SubsamplingScaleImageView ivThree = ViewBindings.findChildViewById(rootView, id);
      if (ivThree == null) {
        break missingId;
      }

      id = R.id.iv_two;
      SubsamplingScaleImageView ivTwo = ViewBindings.findChildViewById(rootView, id);
      if (ivTwo == null) {
        break missingId;
      }

      id = R.id.topBarView;
      TopBarView topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout.
      return new ActivityPaymentRightsBinding((LinearLayout) rootView, ivFive, ivFour, ivOne,
          ivThree, ivTwo, topBarView);
    }
    // Turns the numeric id left in id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
