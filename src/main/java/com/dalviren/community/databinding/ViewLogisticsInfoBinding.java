/*
 * Binds the view_logistics_info layout, a ConstraintLayout root with two RecyclerView lists and
 * two text views, into final fields. inflate creates the layout and passes its root to bind. bind
 * requires all four children and throws with the resource name of the first one it cannot find.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviren.community.R;

public final class ViewLogisticsInfoBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvLogistics;

  @NonNull
  public final RecyclerView rvPackage;

  @NonNull
  public final TextView tvLogisticsDetail;

  @NonNull
  public final TextView tvTips;

  /**
   * Stores the references unchanged and checks nothing; only bind verifies them.
   */
  public ViewLogisticsInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvLogistics, @NonNull RecyclerView rvPackage,
      @NonNull TextView tvLogisticsDetail, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.rvLogistics = rvLogistics;
    this.rvPackage = rvPackage;
    this.tvLogisticsDetail = tvLogisticsDetail;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLogisticsInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLogisticsInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that the layout root, not parent, goes to bind. A requested
    // attach is done with addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_logistics_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLogisticsInfoBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run rv_logistics, rv_package, tv_logisticsDetail, tv_tips. For example, if
    // tv_logisticsDetail is missing, the two lists are found, id is left at
    // R.id.tv_logisticsDetail, and tv_tips is not searched.
    missingId: {
      id = R.id.rv_logistics;
      RecyclerView rvLogistics = ViewBindings.findChildViewById(rootView, id);
      if (rvLogistics == null) {
        break missingId;
      }

      id = R.id.rv_package;
      RecyclerView rvPackage = ViewBindings.findChildViewById(rootView, id);
      if (rvPackage == null) {
        break missingId;
      }

      id = R.id.tv_logisticsDetail;
      TextView tvLogisticsDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvLogisticsDetail == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout for this cast to succeed.
      return new ViewLogisticsInfoBinding((ConstraintLayout) rootView, rvLogistics, rvPackage,
          tvLogisticsDetail, tvTips);
    }
    // Turns the id left at the break into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
