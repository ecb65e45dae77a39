/*
 * Binds the item_test_drive_invite row layout to typed references for its avatar, images, divider
 * and text views. inflate creates the view tree and passes its root to bind. bind searches the
 * root's descendants for each required id in turn and returns a populated holder only if every
 * search succeeds. If one fails, it throws, naming that id.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.imageloader.widget.CircleImageView;
import com.dalviren.community.R;

public final class ItemTestDriveInviteBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageCarOwner;

  /**
   * Shares its object with rootView: bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final LinearLayout itemView;

  @NonNull
  public final CircleImageView ivCover;

  @NonNull
  public final View line;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final TextView tvHaveScore;

  @NonNull
  public final TextView tvInviteMsg;

  @NonNull
  public final TextView tvName;

  public ItemTestDriveInviteBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageCarOwner, @NonNull LinearLayout itemView,
      @NonNull CircleImageView ivCover, @NonNull View line, @NonNull ImageView rightArrow,
      @NonNull TextView tvHaveScore, @NonNull TextView tvInviteMsg, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.imageCarOwner = imageCarOwner;
    this.itemView = itemView;
    this.ivCover = ivCover;
    this.line = line;
    this.rightArrow = rightArrow;
    this.tvHaveScore = tvHaveScore;
    this.tvInviteMsg = tvInviteMsg;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTestDriveInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTestDriveInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching returns the row's own root and still gives it
    // layout params for that parent. The explicit addView below does the attaching. It needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_test_drive_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTestDriveInviteBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup, so after a break it still holds the id that failed. If
    // image_car_owner is found but ivCover is not, the message names ivCover.
    missingId: {
      id = R.id.image_car_owner;
      ImageView imageCarOwner = ViewBindings.findChildViewById(rootView, id);
      if (imageCarOwner == null) {
        break missingId;
      }

      // Assumes a LinearLayout root; another root type throws ClassCastException instead of the
      // missing-view exception.
      LinearLayout itemView = (LinearLayout) rootView;

      id = R.id.ivCover;
      CircleImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.rightArrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.tvHaveScore;
      TextView tvHaveScore = ViewBindings.findChildViewById(rootView, id);
      if (tvHaveScore == null) {
        break missingId;
      }

      // The id names here are snake_case while the fields are camelCase, so renaming an id in the
      // layout means changing this R.id reference, not the field.
      id = R.id.tv_invite_msg;
      TextView tvInviteMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteMsg == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      return new ItemTestDriveInviteBinding((LinearLayout) rootView, imageCarOwner, itemView,
          ivCover, line, rightArrow, tvHaveScore, tvInviteMsg, tvName);
    }
    // Only the first absent view is reported, even if several are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
