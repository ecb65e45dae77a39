/*
 * Binds the activity_new_year_rp layout to a holder of seventeen typed child views plus its
 * FrameLayout root. Callers get the tree from either inflate overload, which both go through bind.
 * bind checks the ids one after another in the order of the constructor arguments and builds the
 * holder only if all seventeen are present. The first missing id ends binding with a
 * NullPointerException carrying its resource name. The holder keeps no other state; every field is
 * final and set once.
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

import com.bigkoo.imageloader.widget.CircleImageView;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.dalviren.community.R;
import com.tencent.liteav.demo.play.SuperPlayerView;

public final class ActivityNewYearRpBinding implements ViewBinding {
  /**
   * The top element of the layout, obtained by casting the view handed to bind. A layout rooted in
   * anything other than FrameLayout fails with ClassCastException.
   */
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
  public final ImageView imageView16;

  @NonNull
  public final ImageView imgAct;

  @NonNull
  public final ImageView imgNewYRp;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final TextView tvBadging;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvGreeting;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvScoreSee;

  @NonNull
  public final TextView tvShare;

  @NonNull
  public final CircleImageView userAvatar;

  @NonNull
  public final SuperPlayerView videoView;

  public ActivityNewYearRpBinding(@NonNull FrameLayout rootView,
      @NonNull TopBarView aboutTitleBar, @NonNull LinearLayout bottomLayout,
      @NonNull FrameLayout contentLayout, @NonNull FrameLayout contentLayoutParent,
      @NonNull ImageView imageView16, @NonNull ImageView imgAct, @NonNull ImageView imgNewYRp,
      @NonNull NestedScrollView nestedScrollView, @NonNull TextView tvBadging,
      @NonNull TextView tvDes, @NonNull TextView tvGreeting, @NonNull TextView tvNickName,
      @NonNull TextView tvScore, @NonNull TextView tvScoreSee, @NonNull TextView tvShare,
      @NonNull CircleImageView userAvatar, @NonNull SuperPlayerView videoView) {
    this.rootView = rootView;
    this.aboutTitleBar = aboutTitleBar;
    this.bottomLayout = bottomLayout;
    this.contentLayout = contentLayout;
    this.contentLayoutParent = contentLayoutParent;
    this.imageView16 = imageView16;
    this.imgAct = imgAct;
    this.imgNewYRp = imgNewYRp;
    this.nestedScrollView = nestedScrollView;
    this.tvBadging = tvBadging;
    this.tvDes = tvDes;
    this.tvGreeting = tvGreeting;
    this.tvNickName = tvNickName;
    this.tvScore = tvScore;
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
  public static ActivityNewYearRpBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload: no parent and no attaching, so the returned root has no parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewYearRpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false on purpose. With true, inflate would return the parent
    // instead of the layout root, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.activity_new_year_rp, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewYearRpBinding bind(@NonNull View rootView) {
    int id;
    // The order of these lookups decides which id is reported when several are missing, because
    // the first null breaks out immediately.
    missingId: {
      id = R.id.about_title_bar;
      // findChildViewById searches the descendants of rootView. Each id is looked up
      // independently, so nesting such as contentLayout inside contentLayoutParent does not affect
      // whether either is found.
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

      id = R.id.imageView16;
      ImageView imageView16 = ViewBindings.findChildViewById(rootView, id);
      if (imageView16 == null) {
        break missingId;
      }

      id = R.id.imgAct;
      ImageView imgAct = ViewBindings.findChildViewById(rootView, id);
      if (imgAct == null) {
        break missingId;
      }

      // Example: if all six earlier views resolve but nothing carries R.id.img_newY_rp, id now
      // equals that value, the break skips the remaining ten searches, and the exception names it.
      id = R.id.img_newY_rp;
      ImageView imgNewYRp = ViewBindings.findChildViewById(rootView, id);
      if (imgNewYRp == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.tvBadging;
      TextView tvBadging = ViewBindings.findChildViewById(rootView, id);
      if (tvBadging == null) {
        break missingId;
      }

      id = R.id.tvDes;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tvGreeting;
      TextView tvGreeting = ViewBindings.findChildViewById(rootView, id);
      if (tvGreeting == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tvScore;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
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
      CircleImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      id = R.id.videoView;
      SuperPlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups returned non-null views.
      return new ActivityNewYearRpBinding((FrameLayout) rootView, aboutTitleBar, bottomLayout,
          contentLayout, contentLayoutParent, imageView16, imgAct, imgNewYRp, nestedScrollView,
          tvBadging, tvDes, tvGreeting, tvNickName, tvScore, tvScoreSee, tvShare, userAvatar,
          videoView);
    }
    // Only the first failure is reported. If both imgAct and tvShare are missing, the message
    // names imgAct, since the search never reaches tvShare.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
