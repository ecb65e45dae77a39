/*
 * Wraps the view tree of the item_video layout, whose root is a ConstraintLayout, and exposes 24
 * of its descendant views as final fields so callers can use them without repeated lookups. A
 * binding comes either from inflate, which builds the tree from the layout resource and hands its
 * root to bind, or from bind directly on a tree built elsewhere. bind resolves every field id in a
 * fixed order and constructs the object only once all of them are found, so a binding never holds
 * a null view. The fields are set once in the constructor and never reassigned.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.textview.ExpandableTextView;
import com.dalviren.community.R;
import com.dalviren.community.view.CustomTimeBar;

public final class ItemVideoBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind fills it by casting the view it was given, and getRoot returns
   * this same reference.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final View bottomMask;

  @NonNull
  public final View bottomMaskExpand;

  @NonNull
  public final Button btnFollow;

  @NonNull
  public final ImageView carTypeView;

  @NonNull
  public final TextView exoDuration;

  @NonNull
  public final TextView exoPosition;

  @NonNull
  public final FrameLayout flTimeBar;

  /**
   * Held as a plain View, so callers that need a more specific widget type must cast it
   * themselves, unlike the separate ivAvatarView field, which is typed as FrameLayout.
   */
  @NonNull
  public final View ivAvatar;

  @NonNull
  public final FrameLayout ivAvatarView;

  @NonNull
  public final ImageView ivForward;

  @NonNull
  public final ImageView ivStar;

  @NonNull
  public final FrameLayout mFMVideo;

  @NonNull
  public final ImageView mIVCover;

  @NonNull
  public final LinearLayout rlTime;

  @NonNull
  public final ScrollView scrollContent;

  /**
   * Typed as the project's CustomTimeBar, so bind only succeeds if the view with id timebar is
   * that class or a subclass.
   */
  @NonNull
  public final CustomTimeBar timebar;

  @NonNull
  public final TextView topicBar;

  @NonNull
  public final FrameLayout topicBarFL;

  @NonNull
  public final ExpandableTextView tvContent;

  @NonNull
  public final View tvExpandBgView;

  @NonNull
  public final TextView tvFold;

  @NonNull
  public final TextView tvTimeName;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final LinearLayout userBar;

  /**
   * Stores each reference as given without checking it; bind is the path that ensures all of them
   * are non-null before calling this.
   */
  public ItemVideoBinding(@NonNull ConstraintLayout rootView, @NonNull View bottomMask,
      @NonNull View bottomMaskExpand, @NonNull Button btnFollow, @NonNull ImageView carTypeView,
      @NonNull TextView exoDuration, @NonNull TextView exoPosition,
      @NonNull FrameLayout flTimeBar, @NonNull View ivAvatar, @NonNull FrameLayout ivAvatarView,
      @NonNull ImageView ivForward, @NonNull ImageView ivStar, @NonNull FrameLayout mFMVideo,
      @NonNull ImageView mIVCover, @NonNull LinearLayout rlTime, @NonNull ScrollView scrollContent,
      @NonNull CustomTimeBar timebar, @NonNull TextView topicBar,
      @NonNull FrameLayout topicBarFL, @NonNull ExpandableTextView tvContent,
      @NonNull View tvExpandBgView, @NonNull TextView tvFold, @NonNull TextView tvTimeName,
      @NonNull TextView tvUserName, @NonNull LinearLayout userBar) {
    this.rootView = rootView;
    this.bottomMask = bottomMask;
    this.bottomMaskExpand = bottomMaskExpand;
    this.btnFollow = btnFollow;
    this.carTypeView = carTypeView;
    this.exoDuration = exoDuration;
    this.exoPosition = exoPosition;
    this.flTimeBar = flTimeBar;
    this.ivAvatar = ivAvatar;
    this.ivAvatarView = ivAvatarView;
    this.ivForward = ivForward;
    this.ivStar = ivStar;
    this.mFMVideo = mFMVideo;
    this.mIVCover = mIVCover;
    this.rlTime = rlTime;
    this.scrollContent = scrollContent;
    this.timebar = timebar;
    this.topicBar = topicBar;
    this.topicBarFL = topicBarFL;
    this.tvContent = tvContent;
    this.tvExpandBgView = tvExpandBgView;
    this.tvFold = tvFold;
    this.tvTimeName = tvTimeName;
    this.tvUserName = tvUserName;
    this.userBar = userBar;
  }

  /**
   * Returns the ConstraintLayout root, narrowing the View return type declared by
   * ViewBinding.getRoot.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container until something
   * adds it to one.
   */
  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's own root rather than parent, which is
    // what bind must receive; passing parent still lets the inflater build layout params for it.
    View root = inflater.inflate(R.layout.item_video, parent, false);
    // Attaching is done here with addView instead, so the returned binding wraps the layout root
    // whether or not it was attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required view by id under rootView and either returns a fully populated binding
   * or throws NullPointerException naming the first id that could not be found; rootView must be a
   * ConstraintLayout or the final cast throws ClassCastException.
   */
  @NonNull
  public static ItemVideoBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Each step assigns id before its lookup so that a break reports exactly this step's id;
      // checks stop at the first miss, so with btnFollow absent the message names btnFollow even
      // if later views are also absent.
      id = R.id.bottomMask;
      View bottomMask = ViewBindings.findChildViewById(rootView, id);
      if (bottomMask == null) {
        break missingId;
      }

      id = R.id.bottomMaskExpand;
      View bottomMaskExpand = ViewBindings.findChildViewById(rootView, id);
      if (bottomMaskExpand == null) {
        break missingId;
      }

      id = R.id.btnFollow;
      Button btnFollow = ViewBindings.findChildViewById(rootView, id);
      if (btnFollow == null) {
        break missingId;
      }

      id = R.id.carTypeView;
      ImageView carTypeView = ViewBindings.findChildViewById(rootView, id);
      if (carTypeView == null) {
        break missingId;
      }

      // The layout id is exo_duration while the field is exoDuration; exo_position below maps to
      // exoPosition the same way.
      id = R.id.exo_duration;
      TextView exoDuration = ViewBindings.findChildViewById(rootView, id);
      if (exoDuration == null) {
        break missingId;
      }

      id = R.id.exo_position;
      TextView exoPosition = ViewBindings.findChildViewById(rootView, id);
      if (exoPosition == null) {
        break missingId;
      }

      id = R.id.flTimeBar;
      FrameLayout flTimeBar = ViewBindings.findChildViewById(rootView, id);
      if (flTimeBar == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      View ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivAvatarView;
      FrameLayout ivAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarView == null) {
        break missingId;
      }

      id = R.id.ivForward;
      ImageView ivForward = ViewBindings.findChildViewById(rootView, id);
      if (ivForward == null) {
        break missingId;
      }

      id = R.id.ivStar;
      ImageView ivStar = ViewBindings.findChildViewById(rootView, id);
      if (ivStar == null) {
        break missingId;
      }

      id = R.id.mFMVideo;
      FrameLayout mFMVideo = ViewBindings.findChildViewById(rootView, id);
      if (mFMVideo == null) {
        break missingId;
      }

      id = R.id.mIVCover;
      ImageView mIVCover = ViewBindings.findChildViewById(rootView, id);
      if (mIVCover == null) {
        break missingId;
      }

      id = R.id.rlTime;
      LinearLayout rlTime = ViewBindings.findChildViewById(rootView, id);
      if (rlTime == null) {
        break missingId;
      }

      id = R.id.scrollContent;
      ScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollContent == null) {
        break missingId;
      }

      id = R.id.timebar;
      // Assigning to a CustomTimeBar local casts the found view, so a view with this id of another
      // class fails here with ClassCastException rather than the missing-view exception.
      CustomTimeBar timebar = ViewBindings.findChildViewById(rootView, id);
      if (timebar == null) {
        break missingId;
      }

      id = R.id.topicBar;
      TextView topicBar = ViewBindings.findChildViewById(rootView, id);
      if (topicBar == null) {
        break missingId;
      }

      id = R.id.topicBarFL;
      FrameLayout topicBarFL = ViewBindings.findChildViewById(rootView, id);
      if (topicBarFL == null) {
        break missingId;
      }

      id = R.id.tvContent;
      ExpandableTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvExpandBgView;
      View tvExpandBgView = ViewBindings.findChildViewById(rootView, id);
      if (tvExpandBgView == null) {
        break missingId;
      }

      id = R.id.tvFold;
      TextView tvFold = ViewBindings.findChildViewById(rootView, id);
      if (tvFold == null) {
        break missingId;
      }

      id = R.id.tvTimeName;
      TextView tvTimeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeName == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.userBar;
      LinearLayout userBar = ViewBindings.findChildViewById(rootView, id);
      if (userBar == null) {
        break missingId;
      }

      // Reached only when all 24 lookups succeeded; the cast assumes the layout root is a
      // ConstraintLayout.
      return new ItemVideoBinding((ConstraintLayout) rootView, bottomMask, bottomMaskExpand,
          btnFollow, carTypeView, exoDuration, exoPosition, flTimeBar, ivAvatar, ivAvatarView,
          ivForward, ivStar, mFMVideo, mIVCover, rlTime, scrollContent, timebar, topicBar,
          topicBarFL, tvContent, tvExpandBgView, tvFold, tvTimeName, tvUserName, userBar);
    }
    // Reachable only through a break, so id holds the first missing view; getResourceName turns it
    // into the package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
