/*
 * Gives typed access to the activity_blind_rush_buy_benefit layout: a top bar, three
 * SubsamplingScaleImageView image views, a NestedScrollView, layout groups and text views. inflate
 * produces the tree and passes its root to bind. bind looks up ten ids in a fixed order and throws
 * on the first that is absent. Otherwise it builds an instance whose final fields keep those
 * views.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.rentafen.car.R;

/**
 * A view binding class for the layout <b>res/layout/activity_blind_rush_buy_benefit.xml</b>.
 */
@SuppressWarnings("all")
public final class ActivityBlindRushBuyBenefitBinding implements ViewBinding {
  /**
   * bind casts the view it is given to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TopBarView g05TopBar;

  /**
   * Three fields share the SubsamplingScaleImageView type and each is matched only by its own id.
   * Swapping those ids in the layout would silently swap which field holds which view.
   */
  @NonNull
  public final SubsamplingScaleImageView ivBenefitPackage;

  @NonNull
  public final SubsamplingScaleImageView ivBenefitZ03;

  @NonNull
  public final LinearLayout lTranfer;

  @NonNull
  public final RelativeLayout layoutImage;

  @NonNull
  public final NestedScrollView nestedScrollview;

  @NonNull
  public final SubsamplingScaleImageView sivOne;

  @NonNull
  public final TextView tvBenefitTips;

  @NonNull
  public final TextView tvRefund;

  @NonNull
  public final TextView tvTranfer;

  /**
   * Copies the views in without checks; bind supplies only non-null values.
   */
  public ActivityBlindRushBuyBenefitBinding(@NonNull LinearLayout rootView,
      @NonNull TopBarView g05TopBar, @NonNull SubsamplingScaleImageView ivBenefitPackage,
      @NonNull SubsamplingScaleImageView ivBenefitZ03, @NonNull LinearLayout lTranfer,
      @NonNull RelativeLayout layoutImage, @NonNull NestedScrollView nestedScrollview,
      @NonNull SubsamplingScaleImageView sivOne, @NonNull TextView tvBenefitTips,
      @NonNull TextView tvRefund, @NonNull TextView tvTranfer) {
    this.rootView = rootView;
    this.g05TopBar = g05TopBar;
    this.ivBenefitPackage = ivBenefitPackage;
    this.ivBenefitZ03 = ivBenefitZ03;
    this.lTranfer = lTranfer;
    this.layoutImage = layoutImage;
    this.nestedScrollview = nestedScrollview;
    this.sivOne = sivOne;
    this.tvBenefitTips = tvBenefitTips;
    this.tvRefund = tvRefund;
    this.tvTranfer = tvTranfer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlindRushBuyBenefitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlindRushBuyBenefitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the layout's own root; the parent, when
    // present, only contributes layout params.
    View root = inflater.inflate(R.layout.activity_blind_rush_buy_benefit, parent, false);
    // Needs a non-null parent whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlindRushBuyBenefitBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so a break leaves it holding the id of the first missing
    // view; later ids are not examined.
    missingId: {
      id = R.id.g05TopBar;
      // The found view is cast to TopBarView on assignment, so a view of another type under this
      // id raises ClassCastException rather than reaching the null check.
      TopBarView g05TopBar = ViewBindings.findChildViewById(rootView, id);
      if (g05TopBar == null) {
        break missingId;
      }

      id = R.id.iv_benefit_package;
      SubsamplingScaleImageView ivBenefitPackage = ViewBindings.findChildViewById(rootView, id);
      if (ivBenefitPackage == null) {
        break missingId;
      }

      id = R.id.iv_benefit_z03;
      SubsamplingScaleImageView ivBenefitZ03 = ViewBindings.findChildViewById(rootView, id);
      if (ivBenefitZ03 == null) {
        break missingId;
      }

      id = R.id.lTranfer;
      LinearLayout lTranfer = ViewBindings.findChildViewById(rootView, id);
      if (lTranfer == null) {
        break missingId;
      }

      id = R.id.layoutImage;
      RelativeLayout layoutImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage == null) {
        break missingId;
      }

      id = R.id.nestedScrollview;
      NestedScrollView nestedScrollview = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollview == null) {
        break missingId;
      }

      id = R.id.siv_one;
      SubsamplingScaleImageView sivOne = ViewBindings.findChildViewById(rootView, id);
      if (sivOne == null) {
        break missingId;
      }

      id = R.id.tv_benefit_tips;
      TextView tvBenefitTips = ViewBindings.findChildViewById(rootView, id);
      if (tvBenefitTips == null) {
        break missingId;
      }

      id = R.id.tv_refund;
      TextView tvRefund = ViewBindings.findChildViewById(rootView, id);
      if (tvRefund == null) {
        break missingId;
      }

      id = R.id.tvTranfer;
      TextView tvTranfer = ViewBindings.findChildViewById(rootView, id);
      if (tvTranfer == null) {
        break missingId;
      }

      // Only reached once all ten lookups returned a view.
      return new ActivityBlindRushBuyBenefitBinding((LinearLayout) rootView, g05TopBar,
          ivBenefitPackage, ivBenefitZ03, lTranfer, layoutImage, nestedScrollview, sivOne,
          tvBenefitTips, tvRefund, tvTranfer);
    }
    // The message carries the resource name of the id left in id. If tv_refund alone were missing,
    // for example, it would end in a name of the form package:id/tv_refund.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
