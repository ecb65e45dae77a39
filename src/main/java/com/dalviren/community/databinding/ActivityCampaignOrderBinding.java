/*
 * Holds typed references to the views of the activity_campaign_order layout. Either inflate
 * overload creates the view tree and passes it to bind. bind looks up each required child by id
 * and wraps the car_view subtree in its own CampaignCarBinding. It then builds the holder with
 * every field final. Callers reach the views through these fields and the root through getRoot.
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
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.dalviren.community.R;

public final class ActivityCampaignOrderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView bottomBtnCancle;

  @NonNull
  public final LinearLayout bottonBar;

  /**
   * A nested binding built in bind from the car_view subtree, so its inner views are reached
   * through it rather than through this class.
   */
  @NonNull
  public final CampaignCarBinding carView;

  @NonNull
  public final LinearLayout enrollmentInfoLayout;

  @NonNull
  public final MultipleStatusView multipleStatusView;

  @NonNull
  public final TopBarView topBarView;

  @NonNull
  public final TextView tvRemark;

  @NonNull
  public final TextView verifyStatus;

  @NonNull
  public final LinearLayout verifyStatusView;

  public ActivityCampaignOrderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView bottomBtnCancle, @NonNull LinearLayout bottonBar,
      @NonNull CampaignCarBinding carView, @NonNull LinearLayout enrollmentInfoLayout,
      @NonNull MultipleStatusView multipleStatusView, @NonNull TopBarView topBarView,
      @NonNull TextView tvRemark, @NonNull TextView verifyStatus,
      @NonNull LinearLayout verifyStatusView) {
    this.rootView = rootView;
    this.bottomBtnCancle = bottomBtnCancle;
    this.bottonBar = bottonBar;
    this.carView = carView;
    this.enrollmentInfoLayout = enrollmentInfoLayout;
    this.multipleStatusView = multipleStatusView;
    this.topBarView = topBarView;
    this.tvRemark = tvRemark;
    this.verifyStatus = verifyStatus;
    this.verifyStatusView = verifyStatusView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCampaignOrderBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root's layout_* attributes get no parent to build params from and
    // the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCampaignOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params. Attaching
    // stays false so the returned view is this layout's root, which bind expects. The addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_campaign_order, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCampaignOrderBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the resource id of
    // the view that was not found.
    int id;
    missingId: {
      id = R.id.bottom_btn_cancle;
      // findChildViewById searches the root's child subtrees and returns null when no view has the
      // id; each check below turns that null into a break.
      TextView bottomBtnCancle = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtnCancle == null) {
        break missingId;
      }

      id = R.id.bottonBar;
      LinearLayout bottonBar = ViewBindings.findChildViewById(rootView, id);
      if (bottonBar == null) {
        break missingId;
      }

      id = R.id.car_view;
      // Looked up as a plain View and checked for null before CampaignCarBinding.bind is handed
      // the subtree.
      View carView = ViewBindings.findChildViewById(rootView, id);
      if (carView == null) {
        break missingId;
      }
      CampaignCarBinding binding_carView = CampaignCarBinding.bind(carView);

      id = R.id.enrollmentInfoLayout;
      LinearLayout enrollmentInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (enrollmentInfoLayout == null) {
        break missingId;
      }

      id = R.id.multipleStatusView;
      MultipleStatusView multipleStatusView = ViewBindings.findChildViewById(rootView, id);
      if (multipleStatusView == null) {
        break missingId;
      }

      id = R.id.topBarView;
      TopBarView topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      id = R.id.tvRemark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      id = R.id.verifyStatus;
      TextView verifyStatus = ViewBindings.findChildViewById(rootView, id);
      if (verifyStatus == null) {
        break missingId;
      }

      id = R.id.verifyStatusView;
      LinearLayout verifyStatusView = ViewBindings.findChildViewById(rootView, id);
      if (verifyStatusView == null) {
        break missingId;
      }

      // Reached only when every required view was found. The cast throws ClassCastException unless
      // the layout's root is a LinearLayout.
      return new ActivityCampaignOrderBinding((LinearLayout) rootView, bottomBtnCancle, bottonBar,
          binding_carView, enrollmentInfoLayout, multipleStatusView, topBarView, tvRemark,
          verifyStatus, verifyStatusView);
    }
    // Checks run in field order, so only the first missing view is named. If car_view is absent,
    // id still equals R.id.car_view here, and the message carries its full name in the form
    // package:id/car_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
