/*
 * Holds typed references to the six TextViews of the campaign_info_item_layout layout, whose root
 * is a LinearLayout. The inflate overloads build that tree and pass its root to bind. bind looks
 * up each child by id in a fixed order and either returns a new binding or throws naming the first
 * missing id. bind can also wrap a tree that was inflated elsewhere.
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

public final class CampaignInfoItemLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView endTimeValue;

  @NonNull
  public final TextView fieldName;

  @NonNull
  public final TextView purchaseQuantityValue;

  @NonNull
  public final TextView signupPriceValue;

  @NonNull
  public final TextView startTimeValue;

  @NonNull
  public final TextView totalCostValue;

  public CampaignInfoItemLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView endTimeValue, @NonNull TextView fieldName,
      @NonNull TextView purchaseQuantityValue, @NonNull TextView signupPriceValue,
      @NonNull TextView startTimeValue, @NonNull TextView totalCostValue) {
    this.rootView = rootView;
    this.endTimeValue = endTimeValue;
    this.fieldName = fieldName;
    this.purchaseQuantityValue = purchaseQuantityValue;
    this.signupPriceValue = signupPriceValue;
    this.startTimeValue = startTimeValue;
    this.totalCostValue = totalCostValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CampaignInfoItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container and no attachment; the caller adds the
    // root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CampaignInfoItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and attaching happens in the addView below.
    // attachToParent true with a null parent fails there.
    View root = inflater.inflate(R.layout.campaign_info_item_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CampaignInfoItemLayoutBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.end_time_value;
      // The lookup searches below rootView. If a view with this id exists but is not a TextView,
      // this assignment throws ClassCastException instead of taking the missing-id path.
      TextView endTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (endTimeValue == null) {
        break missingId;
      }

      id = R.id.field_name;
      TextView fieldName = ViewBindings.findChildViewById(rootView, id);
      if (fieldName == null) {
        break missingId;
      }

      id = R.id.purchase_quantity_value;
      TextView purchaseQuantityValue = ViewBindings.findChildViewById(rootView, id);
      if (purchaseQuantityValue == null) {
        break missingId;
      }

      id = R.id.signup_price_value;
      TextView signupPriceValue = ViewBindings.findChildViewById(rootView, id);
      if (signupPriceValue == null) {
        break missingId;
      }

      id = R.id.start_time_value;
      TextView startTimeValue = ViewBindings.findChildViewById(rootView, id);
      if (startTimeValue == null) {
        break missingId;
      }

      id = R.id.total_cost_value;
      TextView totalCostValue = ViewBindings.findChildViewById(rootView, id);
      if (totalCostValue == null) {
        break missingId;
      }

      // Reached only after all six lookups return non-null; the cast fails if the layout root is
      // not a LinearLayout.
      return new CampaignInfoItemLayoutBinding((LinearLayout) rootView, endTimeValue, fieldName,
          purchaseQuantityValue, signupPriceValue, startTimeValue, totalCostValue);
    }
    // For example, if start_time_value is absent but the four views before it are found, id still
    // holds R.id.start_time_value here, and total_cost_value is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
