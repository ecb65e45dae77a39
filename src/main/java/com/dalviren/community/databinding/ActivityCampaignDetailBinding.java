/*
 * Binds activity_campaign_detail to nine required children: two TextViews, two LinearLayouts, a
 * CollapsingToolbarLayout, three FrameLayouts and a TopBarView. Its root is a RelativeLayout
 * rather than a LinearLayout. inflate creates the tree, bind finds each child by id and refuses to
 * build the binding if any is absent, and the constructor just stores what bind found. getRoot
 * therefore returns a RelativeLayout, and bind casts the given root to that type.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dalviren.community.R;

public final class ActivityCampaignDetailBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView bottomBtnL;

  @NonNull
  public final TextView bottomBtnR;

  @NonNull
  public final LinearLayout bottomBtnViewL;

  @NonNull
  public final LinearLayout bottonBar;

  @NonNull
  public final CollapsingToolbarLayout collapse;

  @NonNull
  public final FrameLayout flActivity;

  @NonNull
  public final FrameLayout flVideo;

  @NonNull
  public final FrameLayout loContent;

  @NonNull
  public final TopBarView topBarView;

  /**
   * Takes views that are already resolved and checks nothing, so the non-null guarantee holds only
   * for instances made through bind.
   */
  public ActivityCampaignDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView bottomBtnL, @NonNull TextView bottomBtnR,
      @NonNull LinearLayout bottomBtnViewL, @NonNull LinearLayout bottonBar,
      @NonNull CollapsingToolbarLayout collapse, @NonNull FrameLayout flActivity,
      @NonNull FrameLayout flVideo, @NonNull FrameLayout loContent, @NonNull TopBarView topBarView) {
    this.rootView = rootView;
    this.bottomBtnL = bottomBtnL;
    this.bottomBtnR = bottomBtnR;
    this.bottomBtnViewL = bottomBtnViewL;
    this.bottonBar = bottonBar;
    this.collapse = collapse;
    this.flActivity = flActivity;
    this.flVideo = flVideo;
    this.loContent = loContent;
    this.topBarView = topBarView;
  }

  /**
   * Declared to return RelativeLayout, which narrows the View return type of ViewBinding.getRoot,
   * so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCampaignDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The layout is inflated with parent for layout params but is not attached. addView attaches it
   * only when attachToParent is true, and then parent must be non-null.
   */
  @NonNull
  public static ActivityCampaignDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_campaign_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Nine lookups run in field order, and the first null ends the block with id set to that view.
   * So if everything is present except fl_video, the exception names fl_video, and loContent and
   * topBarView are never searched. Only after all nine succeed is rootView cast to RelativeLayout,
   * which throws ClassCastException for any other root type.
   */
  @NonNull
  public static ActivityCampaignDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_btn_l;
      TextView bottomBtnL = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtnL == null) {
        break missingId;
      }

      id = R.id.bottom_btn_r;
      TextView bottomBtnR = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtnR == null) {
        break missingId;
      }

      id = R.id.bottom_btn_view_l;
      LinearLayout bottomBtnViewL = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtnViewL == null) {
        break missingId;
      }

      id = R.id.bottonBar;
      LinearLayout bottonBar = ViewBindings.findChildViewById(rootView, id);
      if (bottonBar == null) {
        break missingId;
      }

      id = R.id.collapse;
      CollapsingToolbarLayout collapse = ViewBindings.findChildViewById(rootView, id);
      if (collapse == null) {
        break missingId;
      }

      id = R.id.fl_activity;
      FrameLayout flActivity = ViewBindings.findChildViewById(rootView, id);
      if (flActivity == null) {
        break missingId;
      }

      id = R.id.fl_video;
      FrameLayout flVideo = ViewBindings.findChildViewById(rootView, id);
      if (flVideo == null) {
        break missingId;
      }

      id = R.id.loContent;
      FrameLayout loContent = ViewBindings.findChildViewById(rootView, id);
      if (loContent == null) {
        break missingId;
      }

      id = R.id.topBarView;
      TopBarView topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      return new ActivityCampaignDetailBinding((RelativeLayout) rootView, bottomBtnL, bottomBtnR,
          bottomBtnViewL, bottonBar, collapse, flActivity, flVideo, loContent, topBarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
