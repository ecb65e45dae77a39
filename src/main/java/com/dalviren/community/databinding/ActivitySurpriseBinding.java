/*
 * Binds the surprise layout, which nests an included avatar layout with its own binding. The
 * inflate overloads build the tree from R.layout.activity_surprise and pass the root to bind. bind
 * looks up each required view by ID in a fixed order, binds the include through
 * IncludeMineAvatarBinding, and passes everything to the constructor. The thirteen fields are
 * final, so a binding always refers to the tree it was created from.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.dalviren.community.R;
import com.tencent.liteav.demo.play.SuperPlayerView;

public final class ActivitySurpriseBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TopBarView aboutTitleBar;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final FrameLayout contentLayoutParent;

  @NonNull
  public final ImageView imageView15;

  @NonNull
  public final ImageView imageView16;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvScoreSee;

  @NonNull
  public final TextView tvShare;

  /**
   * A nested binding rather than a view, built in bind from the included layout found under
   * R.id.userAvatar.
   */
  @NonNull
  public final IncludeMineAvatarBinding userAvatar;

  @NonNull
  public final SuperPlayerView videoView;

  /**
   * Stores all references unchecked; bind is the path that confirms they exist.
   */
  public ActivitySurpriseBinding(@NonNull FrameLayout rootView,
      @NonNull TopBarView aboutTitleBar, @NonNull LinearLayout bottomLayout,
      @NonNull FrameLayout contentLayout, @NonNull FrameLayout contentLayoutParent,
      @NonNull ImageView imageView15, @NonNull ImageView imageView16,
      @NonNull NestedScrollView nestedScrollView, @NonNull TextView tvNickName,
      @NonNull TextView tvScoreSee, @NonNull TextView tvShare,
      @NonNull IncludeMineAvatarBinding userAvatar, @NonNull SuperPlayerView videoView) {
    this.rootView = rootView;
    this.aboutTitleBar = aboutTitleBar;
    this.bottomLayout = bottomLayout;
    this.contentLayout = contentLayout;
    this.contentLayoutParent = contentLayoutParent;
    this.imageView15 = imageView15;
    this.imageView16 = imageView16;
    this.nestedScrollView = nestedScrollView;
    this.tvNickName = tvNickName;
    this.tvScoreSee = tvScoreSee;
    this.tvShare = tvShare;
    this.userAvatar = userAvatar;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySurpriseBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySurpriseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so parent only provides layout params; the addView below needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_surprise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing view throws with the root already in parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySurpriseBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its ID.
    int id;
    // id is updated before each lookup and the break leaves it unchanged, so the exception names
    // the first missing view in this order. With both tvShare and videoView absent, only tvShare
    // is reported.
    missingId: {
      id = R.id.about_title_bar;
      TopBarView aboutTitleBar = ViewBindings.findChildViewById(rootView, id);
      if (aboutTitleBar == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.contentLayoutParent;
      FrameLayout contentLayoutParent = ViewBindings.findChildViewById(rootView, id);
      if (contentLayoutParent == null) {
        break missingId;
      }

      id = R.id.imageView15;
      ImageView imageView15 = ViewBindings.findChildViewById(rootView, id);
      if (imageView15 == null) {
        break missingId;
      }

      id = R.id.imageView16;
      ImageView imageView16 = ViewBindings.findChildViewById(rootView, id);
      if (imageView16 == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tvScoreSee;
      TextView tvScoreSee = ViewBindings.findChildViewById(rootView, id);
      if (tvScoreSee == null) {
        break missingId;
      }

      id = R.id.tvShare;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      id = R.id.userAvatar;
      // Looked up as a plain View because the include is bound through its own binding class
      // rather than stored directly.
      View userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }
      // This nested bind runs before videoView is looked up, so anything it throws ends the method
      // before the videoView check, with id still set to R.id.userAvatar.
      IncludeMineAvatarBinding binding_userAvatar = IncludeMineAvatarBinding.bind(userAvatar);

      id = R.id.videoView;
      SuperPlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only after all twelve lookups succeed; the nested binding, not the raw include
      // view, goes to the constructor.
      return new ActivitySurpriseBinding((FrameLayout) rootView, aboutTitleBar, bottomLayout,
          contentLayout, contentLayoutParent, imageView15, imageView16, nestedScrollView, tvNickName,
          tvScoreSee, tvShare, binding_userAvatar, videoView);
    }
    // getResourceName converts the ID into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
