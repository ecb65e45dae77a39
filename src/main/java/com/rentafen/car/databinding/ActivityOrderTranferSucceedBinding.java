/*
 * Holds typed references to the four child views of the activity_order_tranfer_succeed layout, a
 * TopBarView and three TextViews, under a LinearLayout root. inflate builds the tree from that
 * layout and passes it to bind. bind finds each id in order and throws a NullPointerException
 * naming the first one it cannot find.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.rentafen.car.R;

public final class ActivityOrderTranferSucceedBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TopBarView topBarView;

  @NonNull
  public final TextView tvBackCarMain;

  @NonNull
  public final TextView tvBleTitle;

  @NonNull
  public final TextView tvCheckOrder;

  /**
   * Assigns the four views without any checks; only bind makes sure they exist.
   */
  public ActivityOrderTranferSucceedBinding(@NonNull LinearLayout rootView,
      @NonNull TopBarView topBarView, @NonNull TextView tvBackCarMain,
      @NonNull TextView tvBleTitle, @NonNull TextView tvCheckOrder) {
    this.rootView = rootView;
    this.topBarView = topBarView;
    this.tvBackCarMain = tvBackCarMain;
    this.tvBleTitle = tvBleTitle;
    this.tvCheckOrder = tvCheckOrder;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderTranferSucceedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true needs a non-null parent, because the view is added with
   * parent.addView after inflation rather than by the inflater.
   */
  @NonNull
  public static ActivityOrderTranferSucceedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_order_tranfer_succeed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderTranferSucceedBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, which after a break is the one whose view was missing. For
    // example, a missing tvBleTitle leaves id = R.id.tvBleTitle for the message below.
    int id;
    missingId: {
      id = R.id.topBarView;
      TopBarView topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      id = R.id.tvBackCarMain;
      TextView tvBackCarMain = ViewBindings.findChildViewById(rootView, id);
      if (tvBackCarMain == null) {
        break missingId;
      }

      id = R.id.tvBleTitle;
      TextView tvBleTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBleTitle == null) {
        break missingId;
      }

      id = R.id.tvCheckOrder;
      TextView tvCheckOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckOrder == null) {
        break missingId;
      }

      // Reached only when all four views were found. The root must be a LinearLayout, or this cast
      // throws ClassCastException.
      return new ActivityOrderTranferSucceedBinding((LinearLayout) rootView, topBarView,
          tvBackCarMain, tvBleTitle, tvCheckOrder);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
