/*
 * Gives typed access to the required child views of the activity_pkfriend layout, which sit under
 * a RelativeLayout root. inflate loads the layout, attaches its root to a parent if asked, and
 * passes the root to bind. bind resolves bottom_layout, btn_invite_friend, fl_activity,
 * multipleStatusView, recyclerView and topBarView in that order and stops at the first absent id,
 * throwing a NullPointerException that names it. Otherwise every reference goes to the constructor
 * and is kept in a final field.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.dalviren.community.R;

public final class ActivityPkfriendBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bottomLayout;

  /**
   * Typed TextView, so any TextView subclass placed at R.id.btn_invite_friend satisfies bind's
   * lookup.
   */
  @NonNull
  public final TextView btnInviteFriend;

  @NonNull
  public final FrameLayout flActivity;

  @NonNull
  public final MultipleStatusView multipleStatusView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TopBarView topBarView;

  /**
   * Stores references without any checks; bind is the path that ensures every argument is
   * non-null.
   */
  public ActivityPkfriendBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bottomLayout, @NonNull TextView btnInviteFriend,
      @NonNull FrameLayout flActivity, @NonNull MultipleStatusView multipleStatusView,
      @NonNull RecyclerView recyclerView, @NonNull TopBarView topBarView) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.btnInviteFriend = btnInviteFriend;
    this.flActivity = flActivity;
    this.multipleStatusView = multipleStatusView;
    this.recyclerView = recyclerView;
    this.topBarView = topBarView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPkfriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPkfriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the returned view is the layout's root rather than parent;
    // when requested, addView attaches it afterwards.
    View root = inflater.inflate(R.layout.activity_pkfriend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPkfriendBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by resource name.
    int id;
    // Any failed lookup breaks out of this block with id set to the view that was not found.
    // Because the lookups run in sequence, the first absent id is the one reported.
    missingId: {
      id = R.id.bottom_layout;
      FrameLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.btn_invite_friend;
      TextView btnInviteFriend = ViewBindings.findChildViewById(rootView, id);
      if (btnInviteFriend == null) {
        break missingId;
      }

      id = R.id.fl_activity;
      FrameLayout flActivity = ViewBindings.findChildViewById(rootView, id);
      if (flActivity == null) {
        break missingId;
      }

      id = R.id.multipleStatusView;
      MultipleStatusView multipleStatusView = ViewBindings.findChildViewById(rootView, id);
      if (multipleStatusView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.topBarView;
      TopBarView topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout's root is not a RelativeLayout, even
      // when all six children were found.
      return new ActivityPkfriendBinding((RelativeLayout) rootView, bottomLayout, btnInviteFriend,
          flActivity, multipleStatusView, recyclerView, topBarView);
    }
    // Resolves the numeric id to its resource name, so the exception message identifies which view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
