/*
 * Binds the item_pk_friend_result layout: a RelativeLayout root and eight required children, among
 * them a CircleImageView and a MediumBoldTextView. inflate creates the tree and delegates to bind.
 * bind looks up each child in a fixed order and either returns a fully filled instance or throws,
 * naming the first missing id.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.imageloader.widget.CircleImageView;
import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.dalviren.community.R;

public final class ItemPkFriendResultBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final CircleImageView ivCover;

  @NonNull
  public final FrameLayout ivCoverLayout;

  /**
   * Despite its name, loRoot is a child found by id below the root; the layout's actual root is
   * rootView.
   */
  @NonNull
  public final LinearLayout loRoot;

  @NonNull
  public final ImageView newStatus;

  @NonNull
  public final MediumBoldTextView tvResult;

  @NonNull
  public final TextView tvResultIntegral;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  public ItemPkFriendResultBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView ivCover, @NonNull FrameLayout ivCoverLayout,
      @NonNull LinearLayout loRoot, @NonNull ImageView newStatus,
      @NonNull MediumBoldTextView tvResult, @NonNull TextView tvResultIntegral,
      @NonNull TextView tvTime, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.ivCoverLayout = ivCoverLayout;
    this.loRoot = loRoot;
    this.newStatus = newStatus;
    this.tvResult = tvResult;
    this.tvResultIntegral = tvResultIntegral;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPkFriendResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent for layout params, then adds the root by hand only when attachToParent
   * is true, so a null parent is allowed only with false.
   */
  @NonNull
  public static ItemPkFriendResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pk_friend_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPkFriendResultBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Each lookup assigns id before searching, so a break carries out the id that failed; if both
    // new_status and tvTime are absent, new_status is reported because it is checked first.
    missingId: {
      id = R.id.iv_cover;
      CircleImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.iv_cover_layout;
      FrameLayout ivCoverLayout = ViewBindings.findChildViewById(rootView, id);
      if (ivCoverLayout == null) {
        break missingId;
      }

      id = R.id.loRoot;
      LinearLayout loRoot = ViewBindings.findChildViewById(rootView, id);
      if (loRoot == null) {
        break missingId;
      }

      id = R.id.new_status;
      ImageView newStatus = ViewBindings.findChildViewById(rootView, id);
      if (newStatus == null) {
        break missingId;
      }

      id = R.id.tv_result;
      MediumBoldTextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      id = R.id.tv_result_integral;
      TextView tvResultIntegral = ViewBindings.findChildViewById(rootView, id);
      if (tvResultIntegral == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the root given to bind to be a RelativeLayout.
      return new ItemPkFriendResultBinding((RelativeLayout) rootView, ivCover, ivCoverLayout,
          loRoot, newStatus, tvResult, tvResultIntegral, tvTime, tvTitle);
    }
    // Converts the failing id to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
