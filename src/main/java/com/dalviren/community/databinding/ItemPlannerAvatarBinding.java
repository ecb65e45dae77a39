/*
 * Binds the item_planner_avatar layout: a FrameLayout root and a required CircleImageView child.
 * bind stores the same root object in both rootView_ and rootView, so the two fields are always
 * the same FrameLayout, and getRoot returns rootView_.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.imageloader.widget.CircleImageView;
import com.dalviren.community.R;

public final class ItemPlannerAvatarBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView_;

  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CircleImageView userAvatar;

  public ItemPlannerAvatarBinding(@NonNull FrameLayout rootView_, @NonNull FrameLayout rootView,
      @NonNull CircleImageView userAvatar) {
    this.rootView_ = rootView_;
    this.rootView = rootView;
    this.userAvatar = userAvatar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView_;
  }

  @NonNull
  public static ItemPlannerAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true the root is added with addView, so parent must then be non-null;
   * otherwise parent only supplies layout params.
   */
  @NonNull
  public static ItemPlannerAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_planner_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPlannerAvatarBinding bind(@NonNull View rootView) {
    // The cast runs before the child lookup, so a root of the wrong type fails with
    // ClassCastException before any missing-view check.
    FrameLayout rootView_ = (FrameLayout) rootView;
    int id = R.id.user_avatar;
    CircleImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
    if (userAvatar == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The one root is passed for both parameters, which is why rootView and rootView_ refer to the
    // same object.
    return new ItemPlannerAvatarBinding(rootView_, rootView_, userAvatar);
  }
}
