/*
 * Binds the activity_maintenance_search_keyword layout, a LinearLayout root with an EmptyView and
 * a RecyclerView, to final typed fields. inflate creates the tree and adds it to the parent only
 * if asked. bind then looks up both children and throws NullPointerException naming the first one
 * missing.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.widget.EmptyView;
import com.rentafen.car.R;

public final class ActivityMaintenanceSearchKeywordBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final EmptyView emptyViewCurrent;

  @NonNull
  public final RecyclerView recyclerView;

  public ActivityMaintenanceSearchKeywordBinding(@NonNull LinearLayout rootView,
      @NonNull EmptyView emptyViewCurrent, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.emptyViewCurrent = emptyViewCurrent;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMaintenanceSearchKeywordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMaintenanceSearchKeywordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that bind receives the layout root, not the parent.
    View root = inflater.inflate(R.layout.activity_maintenance_search_keyword, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMaintenanceSearchKeywordBinding bind(@NonNull View rootView) {
    int id;
    // empty_view_current is checked before recyclerView, so if both are missing only
    // empty_view_current is named in the error.
    missingId: {
      id = R.id.empty_view_current;
      EmptyView emptyViewCurrent = ViewBindings.findChildViewById(rootView, id);
      if (emptyViewCurrent == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root cast needs a LinearLayout; any other root type throws ClassCastException here.
      return new ActivityMaintenanceSearchKeywordBinding((LinearLayout) rootView, emptyViewCurrent,
          recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
