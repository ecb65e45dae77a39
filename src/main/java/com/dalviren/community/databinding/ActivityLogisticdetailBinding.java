/*
 * Provides the views of the activity_logisticdetail layout as fields: the root LinearLayout, two
 * inner LinearLayouts, a TopBarView, two TextViews and a LogisticsHeaderView. Creation runs
 * inflate, then bind, then the constructor. bind looks up the six children one by one in the order
 * cpNo, topBarView, tvLogisticStatus, tvLogisticsNo, vLogisticStatus, vLogisticsHeader and stops
 * at the first that is missing. The constructor only stores the references it is given.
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

import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.dalviren.community.R;
import com.dalviren.community.view.LogisticsHeaderView;

public final class ActivityLogisticdetailBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object bind received, cast to LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout cpNo;

  @NonNull
  public final TopBarView topBarView;

  @NonNull
  public final TextView tvLogisticStatus;

  @NonNull
  public final TextView tvLogisticsNo;

  @NonNull
  public final LinearLayout vLogisticStatus;

  @NonNull
  public final LogisticsHeaderView vLogisticsHeader;

  public ActivityLogisticdetailBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cpNo, @NonNull TopBarView topBarView,
      @NonNull TextView tvLogisticStatus, @NonNull TextView tvLogisticsNo,
      @NonNull LinearLayout vLogisticStatus, @NonNull LogisticsHeaderView vLogisticsHeader) {
    this.rootView = rootView;
    this.cpNo = cpNo;
    this.topBarView = topBarView;
    this.tvLogisticStatus = tvLogisticStatus;
    this.tvLogisticsNo = tvLogisticsNo;
    this.vLogisticStatus = vLogisticStatus;
    this.vLogisticsHeader = vLogisticsHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLogisticdetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLogisticdetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, yet parent still shapes the layout params;
    // attaching is left to addView so it happens only when attachToParent asks for it.
    View root = inflater.inflate(R.layout.activity_logisticdetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLogisticdetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cpNo;
      // A null result means the layout has no view with this id under rootView; the same check
      // repeats for all six lookups.
      LinearLayout cpNo = ViewBindings.findChildViewById(rootView, id);
      if (cpNo == null) {
        break missingId;
      }

      id = R.id.topBarView;
      TopBarView topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      id = R.id.tvLogisticStatus;
      TextView tvLogisticStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvLogisticStatus == null) {
        break missingId;
      }

      id = R.id.tvLogisticsNo;
      TextView tvLogisticsNo = ViewBindings.findChildViewById(rootView, id);
      if (tvLogisticsNo == null) {
        break missingId;
      }

      id = R.id.vLogisticStatus;
      LinearLayout vLogisticStatus = ViewBindings.findChildViewById(rootView, id);
      if (vLogisticStatus == null) {
        break missingId;
      }

      id = R.id.vLogisticsHeader;
      LogisticsHeaderView vLogisticsHeader = ViewBindings.findChildViewById(rootView, id);
      if (vLogisticsHeader == null) {
        break missingId;
      }

      return new ActivityLogisticdetailBinding((LinearLayout) rootView, cpNo, topBarView,
          tvLogisticStatus, tvLogisticsNo, vLogisticStatus, vLogisticsHeader);
    }
    // Only reached via a break, so id is the first missing view's id. For instance, with cpNo and
    // topBarView present but tvLogisticStatus absent, the message ends in that entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
