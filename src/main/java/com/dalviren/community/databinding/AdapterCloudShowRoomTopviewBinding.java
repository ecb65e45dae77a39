/*
 * Binds the adapter_cloud_show_room_topview layout, rooted in a ConstraintLayout, to three typed
 * children: a CustomRecyclerView, a TextView and a MediumBoldTextView. Both inflate methods funnel
 * into bind, which checks planner_recycler_view, tv_service_time and tv_show_car_name in order. It
 * builds the binding only when all three are present.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.lanrifen.commonui.recycleview.CustomRecyclerView;
import com.dalviren.community.R;

public final class AdapterCloudShowRoomTopviewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Must be declared as CustomRecyclerView in the layout; a plain view with this id makes the
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final CustomRecyclerView plannerRecyclerView;

  @NonNull
  public final TextView tvServiceTime;

  @NonNull
  public final MediumBoldTextView tvShowCarName;

  public AdapterCloudShowRoomTopviewBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomRecyclerView plannerRecyclerView, @NonNull TextView tvServiceTime,
      @NonNull MediumBoldTextView tvShowCarName) {
    this.rootView = rootView;
    this.plannerRecyclerView = plannerRecyclerView;
    this.tvServiceTime = tvServiceTime;
    this.tvShowCarName = tvShowCarName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterCloudShowRoomTopviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterCloudShowRoomTopviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment stays false here so inflate returns the layout root, which bind then casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.adapter_cloud_show_room_topview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterCloudShowRoomTopviewBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id kept for the error message.
    int id;
    // Example: with planner_recycler_view present but tv_service_time absent, the break leaves id
    // as R.id.tv_service_time. The error names that resource, and tv_show_car_name is never
    // searched.
    missingId: {
      id = R.id.planner_recycler_view;
      CustomRecyclerView plannerRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (plannerRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_service_time;
      TextView tvServiceTime = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceTime == null) {
        break missingId;
      }

      id = R.id.tv_show_car_name;
      MediumBoldTextView tvShowCarName = ViewBindings.findChildViewById(rootView, id);
      if (tvShowCarName == null) {
        break missingId;
      }

      // Every child was found by this point; only a root that is not a ConstraintLayout can still
      // fail, as a ClassCastException.
      return new AdapterCloudShowRoomTopviewBinding((ConstraintLayout) rootView, plannerRecyclerView,
          tvServiceTime, tvShowCarName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
