/*
 * Binds the row layout item_mine_comment to typed references. inflate builds the view tree and
 * hands its root to bind, which looks up seven required children by resource id and wraps them
 * with the LinearLayout root in one holder of final fields. Callers either inflate a fresh tree or
 * pass an existing root to bind, and both paths end in the same lookup. A layout lacking any of
 * those children fails at once with a NullPointerException naming that id, so a partial binding is
 * never returned.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.imageloader.GlideImageView;
import com.dalviren.community.R;

public final class ItemMineCommentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView carTypeView;

  @NonNull
  public final View icCommentAvatar;

  @NonNull
  public final GlideImageView icCommentImg;

  @NonNull
  public final FrameLayout ivAvatarView;

  @NonNull
  public final TextView tvCommentInfo;

  @NonNull
  public final TextView tvCommentInfoTag;

  @NonNull
  public final TextView tvCommentTime;

  /**
   * Stores the given views as they are and checks nothing, so a caller that skips bind must itself
   * supply views from the same tree.
   */
  public ItemMineCommentBinding(@NonNull LinearLayout rootView, @NonNull ImageView carTypeView,
      @NonNull View icCommentAvatar, @NonNull GlideImageView icCommentImg,
      @NonNull FrameLayout ivAvatarView, @NonNull TextView tvCommentInfo,
      @NonNull TextView tvCommentInfoTag, @NonNull TextView tvCommentTime) {
    this.rootView = rootView;
    this.carTypeView = carTypeView;
    this.icCommentAvatar = icCommentAvatar;
    this.icCommentImg = icCommentImg;
    this.ivAvatarView = ivAvatarView;
    this.tvCommentInfo = tvCommentInfo;
    this.tvCommentInfoTag = tvCommentInfoTag;
    this.tvCommentTime = tvCommentTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMineCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root's layout attributes are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMineCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to the inflater only so the root's layout params are built for it.
    // Attaching stays false here and is done by addView below when asked, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_mine_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMineCommentBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds the resource id that is reported.
    int id;
    // Lookups run in a fixed order and stop at the first miss. If both carTypeView and
    // tv_comment_time are absent, only carTypeView is reported.
    missingId: {
      id = R.id.carTypeView;
      ImageView carTypeView = ViewBindings.findChildViewById(rootView, id);
      if (carTypeView == null) {
        break missingId;
      }

      id = R.id.ic_comment_avatar;
      View icCommentAvatar = ViewBindings.findChildViewById(rootView, id);
      if (icCommentAvatar == null) {
        break missingId;
      }

      id = R.id.ic_comment_img;
      GlideImageView icCommentImg = ViewBindings.findChildViewById(rootView, id);
      if (icCommentImg == null) {
        break missingId;
      }

      id = R.id.ivAvatarView;
      FrameLayout ivAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarView == null) {
        break missingId;
      }

      id = R.id.tv_comment_info;
      TextView tvCommentInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentInfo == null) {
        break missingId;
      }

      id = R.id.tv_comment_info_tag;
      TextView tvCommentInfoTag = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentInfoTag == null) {
        break missingId;
      }

      id = R.id.tv_comment_time;
      TextView tvCommentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentTime == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The cast throws ClassCastException if the
      // root given to bind is not a LinearLayout.
      return new ItemMineCommentBinding((LinearLayout) rootView, carTypeView, icCommentAvatar,
          icCommentImg, ivAvatarView, tvCommentInfo, tvCommentInfoTag, tvCommentTime);
    }
    // getResourceName turns the numeric id into its package:type/entry form for the message. For
    // example, a missing ic_comment_img yields a name ending in id/ic_comment_img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
