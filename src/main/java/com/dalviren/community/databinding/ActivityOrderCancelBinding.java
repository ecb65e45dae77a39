/*
 * Binds the activity_order_cancel layout to a holder exposing its LinearLayout root and six
 * required children: an ImageView, a RecyclerView and four TextViews. Both inflate overloads pass
 * the inflated tree to bind. bind searches the ids in constructor order and constructs the holder
 * only when all six resolve. Otherwise it throws a NullPointerException with the resource name of
 * the first missing id.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviren.community.R;

/**
 * 订单取消页面
 **/
public final class ActivityOrderCancelBinding implements ViewBinding {
  /**
   * Set from the view given to bind after a LinearLayout cast, so a differently rooted layout
   * fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageView13;

  @NonNull
  public final RecyclerView productListView;

  @NonNull
  public final TextView tvCancelReason;

  @NonNull
  public final TextView tvScoreTotal;

  @NonNull
  public final TextView tvSubmit;

  @NonNull
  public final TextView tvToast;

  public ActivityOrderCancelBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageView13, @NonNull RecyclerView productListView,
      @NonNull TextView tvCancelReason, @NonNull TextView tvScoreTotal, @NonNull TextView tvSubmit,
      @NonNull TextView tvToast) {
    this.rootView = rootView;
    this.imageView13 = imageView13;
    this.productListView = productListView;
    this.tvCancelReason = tvCancelReason;
    this.tvScoreTotal = tvScoreTotal;
    this.tvSubmit = tvSubmit;
    this.tvToast = tvToast;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderCancelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityOrderCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always false here so that inflate returns the layout root, which bind
    // needs to search and cast. A true flag is honoured by the addView that follows, and it needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.activity_order_cancel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderCancelBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup leaves this block at once, so later ids are not searched and id keeps the
    // failing value.
    missingId: {
      id = R.id.imageView13;
      ImageView imageView13 = ViewBindings.findChildViewById(rootView, id);
      if (imageView13 == null) {
        break missingId;
      }

      id = R.id.productListView;
      RecyclerView productListView = ViewBindings.findChildViewById(rootView, id);
      if (productListView == null) {
        break missingId;
      }

      id = R.id.tvCancelReason;
      TextView tvCancelReason = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelReason == null) {
        break missingId;
      }

      id = R.id.tvScoreTotal;
      TextView tvScoreTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreTotal == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      id = R.id.tvToast;
      TextView tvToast = ViewBindings.findChildViewById(rootView, id);
      if (tvToast == null) {
        break missingId;
      }

      // Only reached when every one of the six lookups found a view.
      return new ActivityOrderCancelBinding((LinearLayout) rootView, imageView13, productListView,
          tvCancelReason, tvScoreTotal, tvSubmit, tvToast);
    }
    // Example: if imageView13 and productListView exist but tvCancelReason does not, id is
    // R.id.tvCancelReason and the thrown message names it; a second missing view such as tvToast
    // goes unreported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
