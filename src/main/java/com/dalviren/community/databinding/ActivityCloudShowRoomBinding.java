/*
 * Binds layout activity_cloud_show_room to seven typed fields: the LinearLayout root, an
 * ImageView, a RelativeLayout, a RecyclerView, a TopBarView and two TextViews. inflate builds the
 * tree without attaching it unless asked, then defers to bind. bind resolves the six children in a
 * fixed order and throws on the first one missing, so it either returns a fully populated instance
 * or nothing.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.dalviren.community.R;

public final class ActivityCloudShowRoomBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivBgYzt;

  @NonNull
  public final RelativeLayout lineOpt;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TopBarView topBarViewCloud;

  @NonNull
  public final TextView tvOptOnoffLine;

  @NonNull
  public final TextView tvStatus;

  public ActivityCloudShowRoomBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBgYzt, @NonNull RelativeLayout lineOpt,
      @NonNull RecyclerView recyclerView, @NonNull TopBarView topBarViewCloud,
      @NonNull TextView tvOptOnoffLine, @NonNull TextView tvStatus) {
    // Assignments are unchecked. The @NonNull marks are not enforced at runtime, so non-null
    // fields are guaranteed only when the object comes from bind.
    this.rootView = rootView;
    this.ivBgYzt = ivBgYzt;
    this.lineOpt = lineOpt;
    this.recyclerView = recyclerView;
    this.topBarViewCloud = topBarViewCloud;
    this.tvOptOnoffLine = tvOptOnoffLine;
    this.tvStatus = tvStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloudShowRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudShowRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_cloud_show_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloudShowRoomBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its ID for the error below.
    int id;
    // Each id assignment comes before its lookup, so on a break id names the view that failed.
    // With six lookups, if iv_bg_yzt through topBarView_cloud resolve but tv_opt_onoff_line is
    // missing, the message names tv_opt_onoff_line and tv_status is never searched.
    missingId: {
      id = R.id.iv_bg_yzt;
      ImageView ivBgYzt = ViewBindings.findChildViewById(rootView, id);
      if (ivBgYzt == null) {
        break missingId;
      }

      id = R.id.line_opt;
      RelativeLayout lineOpt = ViewBindings.findChildViewById(rootView, id);
      if (lineOpt == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.topBarView_cloud;
      TopBarView topBarViewCloud = ViewBindings.findChildViewById(rootView, id);
      if (topBarViewCloud == null) {
        break missingId;
      }

      id = R.id.tv_opt_onoff_line;
      TextView tvOptOnoffLine = ViewBindings.findChildViewById(rootView, id);
      if (tvOptOnoffLine == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      // The cast needs the layout's top element to be a LinearLayout. Constructor arguments follow
      // the same order as the lookups above.
      return new ActivityCloudShowRoomBinding((LinearLayout) rootView, ivBgYzt, lineOpt,
          recyclerView, topBarViewCloud, tvOptOnoffLine, tvStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
