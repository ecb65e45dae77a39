/*
 * Gives typed access to the activity_cloud_room_album_detail layout. Its ConstraintLayout root
 * holds adviser views, a ViewPager with a MagicIndicator, and a RecyclerView. Either inflate
 * overload creates the tree and calls bind, which looks up nine children in a fixed order and
 * stops at the first absent one, reporting it by resource name. On success all ten references,
 * root included, go into final fields, so a binding does not change after bind returns.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.dalviren.community.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class ActivityCloudRoomAlbumDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView adviserAvatar;

  @NonNull
  public final ViewPager albumDetailViewPager;

  /**
   * A nested ConstraintLayout found by con_planner; it is a child of the root, not the root
   * itself.
   */
  @NonNull
  public final ConstraintLayout conPlanner;

  @NonNull
  public final ImageView ivPlannerChat;

  @NonNull
  public final ImageView ivPlannerVideo;

  @NonNull
  public final MagicIndicator magicIndicator;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvAdviserTitle;

  @NonNull
  public final TextView tvCloudAdviser;

  public ActivityCloudRoomAlbumDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView adviserAvatar, @NonNull ViewPager albumDetailViewPager,
      @NonNull ConstraintLayout conPlanner, @NonNull ImageView ivPlannerChat,
      @NonNull ImageView ivPlannerVideo, @NonNull MagicIndicator magicIndicator,
      @NonNull RecyclerView recyclerView, @NonNull TextView tvAdviserTitle,
      @NonNull TextView tvCloudAdviser) {
    this.rootView = rootView;
    this.adviserAvatar = adviserAvatar;
    this.albumDetailViewPager = albumDetailViewPager;
    this.conPlanner = conPlanner;
    this.ivPlannerChat = ivPlannerChat;
    this.ivPlannerVideo = ivPlannerVideo;
    this.magicIndicator = magicIndicator;
    this.recyclerView = recyclerView;
    this.tvAdviserTitle = tvAdviserTitle;
    this.tvCloudAdviser = tvCloudAdviser;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloudRoomAlbumDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes have no parent to build params from, and
    // the view is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloudRoomAlbumDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so the returned view is always the layout's root. When
    // attachToParent is true, the parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_cloud_room_album_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloudRoomAlbumDetailBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after any break, it identifies the view whose lookup
    // returned null.
    int id;
    missingId: {
      id = R.id.adviser_avatar;
      // findChildViewById walks the root's children and their subtrees; the root itself is not
      // matched.
      ImageView adviserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (adviserAvatar == null) {
        break missingId;
      }

      id = R.id.album_detail_view_pager;
      ViewPager albumDetailViewPager = ViewBindings.findChildViewById(rootView, id);
      if (albumDetailViewPager == null) {
        break missingId;
      }

      id = R.id.con_planner;
      ConstraintLayout conPlanner = ViewBindings.findChildViewById(rootView, id);
      if (conPlanner == null) {
        break missingId;
      }

      id = R.id.iv_planner_chat;
      ImageView ivPlannerChat = ViewBindings.findChildViewById(rootView, id);
      if (ivPlannerChat == null) {
        break missingId;
      }

      id = R.id.iv_planner_video;
      ImageView ivPlannerVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivPlannerVideo == null) {
        break missingId;
      }

      // magicIndicator and recyclerView use id names also seen in other layouts, but each lookup
      // stays within this root.
      id = R.id.magicIndicator;
      MagicIndicator magicIndicator = ViewBindings.findChildViewById(rootView, id);
      if (magicIndicator == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_adviser_title;
      TextView tvAdviserTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAdviserTitle == null) {
        break missingId;
      }

      id = R.id.tv_cloud_adviser;
      TextView tvCloudAdviser = ViewBindings.findChildViewById(rootView, id);
      if (tvCloudAdviser == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the cast requires the root to be a
      // ConstraintLayout.
      return new ActivityCloudRoomAlbumDetailBinding((ConstraintLayout) rootView, adviserAvatar,
          albumDetailViewPager, conPlanner, ivPlannerChat, ivPlannerVideo, magicIndicator,
          recyclerView, tvAdviserTitle, tvCloudAdviser);
    }
    // Example: if the first five views exist but magicIndicator does not, id is
    // R.id.magicIndicator and the exception names it. recyclerView, tvAdviserTitle and
    // tvCloudAdviser are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
