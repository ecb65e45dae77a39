/*
 * Binds the image and text views of the include_pk_friend_vs layout to typed fields on a
 * LinearLayout root. They include a CircleImageView and MediumBoldTextView views from libraries.
 * inflate builds the views and passes the root to bind. bind looks up each ID as the type its
 * field declares and throws with the resource name of the first ID it does not find.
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
import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.dalviren.community.R;

public final class IncludePkFriendVsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageView11;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final TextView tvHelpMsg;

  @NonNull
  public final TextView tvInviteFriend;

  @NonNull
  public final MediumBoldTextView tvNickName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvWin;

  public IncludePkFriendVsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageView11, @NonNull CircleImageView ivAvatar,
      @NonNull TextView tvHelpMsg, @NonNull TextView tvInviteFriend,
      @NonNull MediumBoldTextView tvNickName, @NonNull TextView tvTime, @NonNull TextView tvWin) {
    this.rootView = rootView;
    this.imageView11 = imageView11;
    this.ivAvatar = ivAvatar;
    this.tvHelpMsg = tvHelpMsg;
    this.tvInviteFriend = tvInviteFriend;
    this.tvNickName = tvNickName;
    this.tvTime = tvTime;
    this.tvWin = tvWin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePkFriendVsBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached binding whose root gets no parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePkFriendVsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated without attaching so the parent only provides LayoutParams; addView below
    // then requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.include_pk_friend_vs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePkFriendVsBinding bind(@NonNull View rootView) {
    int id;
    // Seven lookups run in declaration order, and the first null ends the block with id naming
    // that view.
    missingId: {
      id = R.id.imageView11;
      ImageView imageView11 = ViewBindings.findChildViewById(rootView, id);
      if (imageView11 == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      // findChildViewById is generic, so the type is checked only by the cast on assignment; a
      // view with this ID that is not a CircleImageView throws ClassCastException, not the
      // missing-view error.
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_help_msg;
      TextView tvHelpMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpMsg == null) {
        break missingId;
      }

      id = R.id.tv_invite_friend;
      TextView tvInviteFriend = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteFriend == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      MediumBoldTextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvWin;
      TextView tvWin = ViewBindings.findChildViewById(rootView, id);
      if (tvWin == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException when rootView is not a LinearLayout.
      return new IncludePkFriendVsBinding((LinearLayout) rootView, imageView11, ivAvatar, tvHelpMsg,
          tvInviteFriend, tvNickName, tvTime, tvWin);
    }
    // Turns the failed int ID into its resource name, so the message names a layout ID such as
    // tvWin rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
