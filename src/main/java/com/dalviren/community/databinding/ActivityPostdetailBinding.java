/*
 * Holds typed references to twenty views of the activity_postdetail layout, whose root must be a
 * MultipleStatusView. inflate creates the tree and passes it to bind. bind searches the root's
 * descendants for eighteen ids in a fixed order and reuses the root itself as
 * multipleStatusViewOut. It throws, naming the first id not found. Through bind, the root is
 * exposed twice: as rootView via getRoot and as multipleStatusViewOut.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.lanrifen.commonui.textview.CountDownTextView;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.dalviren.community.R;
import com.tencent.liteav.demo.play.SuperPlayerView;

public final class ActivityPostdetailBinding implements ViewBinding {
  /**
   * The root of the inflated tree. bind passes this same object again as multipleStatusViewOut, so
   * through bind both fields refer to one view.
   */
  @NonNull
  public final MultipleStatusView rootView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbarLayout;

  @NonNull
  public final RelativeLayout flActivity;

  @NonNull
  public final FrameLayout flVideo;

  /**
   * Declared as plain View, so any view class with this id is accepted and callers must cast
   * before using subclass methods.
   */
  @NonNull
  public final View ivCover;

  @NonNull
  public final ImageView ivLuckBg;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivShare;

  /**
   * Found by id among the root's descendants, so it is a different object from the root
   * MultipleStatusView held in rootView and multipleStatusViewOut.
   */
  @NonNull
  public final MultipleStatusView multipleStatusView;

  /**
   * Not looked up by id: bind fills it with the root view cast to MultipleStatusView.
   */
  @NonNull
  public final MultipleStatusView multipleStatusViewOut;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout rlLuck;

  @NonNull
  public final RelativeLayout rlVideo;

  @NonNull
  public final TopBarView topBarView;

  @NonNull
  public final TextView tvFavoriteCount;

  @NonNull
  public final FrameLayout tvFavoriteView;

  @NonNull
  public final TextView tvLuckButtonOne;

  @NonNull
  public final CountDownTextView tvLuckButtonTwo;

  @NonNull
  public final ImageView videoBack;

  @NonNull
  public final SuperPlayerView videoview;

  /**
   * Takes rootView and multipleStatusViewOut as separate parameters without checking that they
   * match. A direct caller may pass different views, while bind passes the same one.
   */
  public ActivityPostdetailBinding(@NonNull MultipleStatusView rootView,
      @NonNull CollapsingToolbarLayout collapsingToolbarLayout, @NonNull RelativeLayout flActivity,
      @NonNull FrameLayout flVideo, @NonNull View ivCover, @NonNull ImageView ivLuckBg,
      @NonNull ImageView ivPlay, @NonNull ImageView ivShare,
      @NonNull MultipleStatusView multipleStatusView,
      @NonNull MultipleStatusView multipleStatusViewOut, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout rlLuck, @NonNull RelativeLayout rlVideo,
      @NonNull TopBarView topBarView, @NonNull TextView tvFavoriteCount,
      @NonNull FrameLayout tvFavoriteView, @NonNull TextView tvLuckButtonOne,
      @NonNull CountDownTextView tvLuckButtonTwo, @NonNull ImageView videoBack,
      @NonNull SuperPlayerView videoview) {
    this.rootView = rootView;
    this.collapsingToolbarLayout = collapsingToolbarLayout;
    this.flActivity = flActivity;
    this.flVideo = flVideo;
    this.ivCover = ivCover;
    this.ivLuckBg = ivLuckBg;
    this.ivPlay = ivPlay;
    this.ivShare = ivShare;
    this.multipleStatusView = multipleStatusView;
    this.multipleStatusViewOut = multipleStatusViewOut;
    this.recyclerView = recyclerView;
    this.rlLuck = rlLuck;
    this.rlVideo = rlVideo;
    this.topBarView = topBarView;
    this.tvFavoriteCount = tvFavoriteCount;
    this.tvFavoriteView = tvFavoriteView;
    this.tvLuckButtonOne = tvLuckButtonOne;
    this.tvLuckButtonTwo = tvLuckButtonTwo;
    this.videoBack = videoBack;
    this.videoview = videoview;
  }

  @Override
  @NonNull
  public MultipleStatusView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPostdetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params until the caller adds it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPostdetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is off so inflate returns the layout's own root rather than the parent, which bind
    // needs for its casts. Attaching happens by hand below and requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_postdetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPostdetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookup order decides which id is reported when several are missing. For example, if both
    // iv_play and video_back are absent, the break at iv_play fires first and video_back is never
    // searched.
    missingId: {
      id = R.id.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarLayout == null) {
        break missingId;
      }

      id = R.id.fl_activity;
      RelativeLayout flActivity = ViewBindings.findChildViewById(rootView, id);
      if (flActivity == null) {
        break missingId;
      }

      id = R.id.fl_video;
      FrameLayout flVideo = ViewBindings.findChildViewById(rootView, id);
      if (flVideo == null) {
        break missingId;
      }

      id = R.id.ivCover;
      View ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_luck_bg;
      ImageView ivLuckBg = ViewBindings.findChildViewById(rootView, id);
      if (ivLuckBg == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.iv_share;
      ImageView ivShare = ViewBindings.findChildViewById(rootView, id);
      if (ivShare == null) {
        break missingId;
      }

      id = R.id.multipleStatusView;
      MultipleStatusView multipleStatusView = ViewBindings.findChildViewById(rootView, id);
      if (multipleStatusView == null) {
        break missingId;
      }

      // This cast sits between lookups and needs no id. A root that is not a MultipleStatusView
      // throws ClassCastException here, before recyclerView and later ids are checked, and no
      // missing-view message is built.
      MultipleStatusView multipleStatusViewOut = (MultipleStatusView) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rl_luck;
      RelativeLayout rlLuck = ViewBindings.findChildViewById(rootView, id);
      if (rlLuck == null) {
        break missingId;
      }

      id = R.id.rl_video;
      RelativeLayout rlVideo = ViewBindings.findChildViewById(rootView, id);
      if (rlVideo == null) {
        break missingId;
      }

      id = R.id.topBarView;
      TopBarView topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      id = R.id.tvFavoriteCount;
      TextView tvFavoriteCount = ViewBindings.findChildViewById(rootView, id);
      if (tvFavoriteCount == null) {
        break missingId;
      }

      id = R.id.tvFavoriteView;
      FrameLayout tvFavoriteView = ViewBindings.findChildViewById(rootView, id);
      if (tvFavoriteView == null) {
        break missingId;
      }

      id = R.id.tv_luck_button_one;
      TextView tvLuckButtonOne = ViewBindings.findChildViewById(rootView, id);
      if (tvLuckButtonOne == null) {
        break missingId;
      }

      id = R.id.tv_luck_button_two;
      // Assigning to the declared type casts the found view. A view with this id but another class
      // throws ClassCastException instead of taking the missing-view path; the same holds for each
      // typed lookup here.
      CountDownTextView tvLuckButtonTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvLuckButtonTwo == null) {
        break missingId;
      }

      id = R.id.video_back;
      ImageView videoBack = ViewBindings.findChildViewById(rootView, id);
      if (videoBack == null) {
        break missingId;
      }

      id = R.id.videoview;
      SuperPlayerView videoview = ViewBindings.findChildViewById(rootView, id);
      if (videoview == null) {
        break missingId;
      }

      // All eighteen lookups succeeded. The root is passed twice: once cast here as rootView and
      // once as the multipleStatusViewOut cast earlier.
      return new ActivityPostdetailBinding((MultipleStatusView) rootView, collapsingToolbarLayout,
          flActivity, flVideo, ivCover, ivLuckBg, ivPlay, ivShare, multipleStatusView,
          multipleStatusViewOut, recyclerView, rlLuck, rlVideo, topBarView, tvFavoriteCount,
          tvFavoriteView, tvLuckButtonOne, tvLuckButtonTwo, videoBack, videoview);
    }
    // Reached only through a break, so id is the last one assigned, which is the lookup that
    // returned null. getResourceName throws Resources.NotFoundException if the id is unknown.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
