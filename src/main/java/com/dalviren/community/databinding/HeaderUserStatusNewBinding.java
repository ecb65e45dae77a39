/*
 * Holds typed references to the views of the header_user_status_new layout so callers can reach
 * them without repeated id lookups. Both inflate overloads build the view tree and pass it to
 * bind. bind looks up 28 child ids in a fixed order, then either returns a binding with every
 * field set or throws naming the first id it could not find. The fields are final and set once in
 * the constructor, so a binding stays tied to one inflated tree, and inflating again yields a new
 * binding over new views.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.lanrifen.commonui.widget.DrawableCenterTextView;
import com.dalviren.community.R;

public final class HeaderUserStatusNewBinding implements ViewBinding {
  /**
   * The layout root itself, cast to LinearLayout in bind and returned by getRoot; every other
   * field is a view found beneath it.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Looked up by the id MedalCount; the field keeps that capitalised name as it stands.
   */
  @NonNull
  public final TextView MedalCount;

  @NonNull
  public final DrawableCenterTextView btnFocusStatus;

  @NonNull
  public final ImageView employeeIconFlag;

  @NonNull
  public final ImageView ivGender;

  @NonNull
  public final LinearLayout lNameView;

  /**
   * medal1, medal2 and medal3 come from the underscored ids medal_1, medal_2 and medal_3 in bind,
   * and each must exist or bind throws.
   */
  @NonNull
  public final ImageView medal1;

  @NonNull
  public final ImageView medal2;

  @NonNull
  public final ImageView medal3;

  @NonNull
  public final LinearLayout medalView;

  /**
   * myFans, myFocus, myPublish and myWonPraise each pair with a Count and a CountUnit TextView;
   * the same twelve ids are also looked up by IncludeLayoutMineCardNewBinding.
   */
  @NonNull
  public final LinearLayout myFans;

  @NonNull
  public final TextView myFansCount;

  @NonNull
  public final TextView myFansCountUnit;

  @NonNull
  public final LinearLayout myFocus;

  @NonNull
  public final TextView myFocusCount;

  @NonNull
  public final TextView myFocusCountUnit;

  @NonNull
  public final LinearLayout myPublish;

  @NonNull
  public final TextView myPublishCount;

  @NonNull
  public final TextView myPublishCountUnit;

  @NonNull
  public final LinearLayout myWonPraise;

  @NonNull
  public final TextView myWonPraiseCount;

  @NonNull
  public final TextView myWonPraiseCountUnit;

  /**
   * Comes from the id panel_lyt and must be a RelativeLayout in the layout.
   */
  @NonNull
  public final RelativeLayout panelLyt;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final LinearLayout topHeadBg;

  @NonNull
  public final TextView tvUserComeFrom;

  @NonNull
  public final TextView tvUserRemark;

  /**
   * The lookup result is assigned to CircleImageView, so the layout must declare this class, or a
   * subclass, for user_avatar, or bind fails with a ClassCastException.
   */
  @NonNull
  public final CircleImageView userAvatar;

  @NonNull
  public final MediumBoldTextView userInfoName;

  /**
   * Stores the given views without checking them; bind proves each one non-null before calling
   * here, so a direct caller carries that duty itself.
   */
  public HeaderUserStatusNewBinding(@NonNull LinearLayout rootView, @NonNull TextView MedalCount,
      @NonNull DrawableCenterTextView btnFocusStatus, @NonNull ImageView employeeIconFlag,
      @NonNull ImageView ivGender, @NonNull LinearLayout lNameView, @NonNull ImageView medal1,
      @NonNull ImageView medal2, @NonNull ImageView medal3, @NonNull LinearLayout medalView,
      @NonNull LinearLayout myFans, @NonNull TextView myFansCount,
      @NonNull TextView myFansCountUnit, @NonNull LinearLayout myFocus,
      @NonNull TextView myFocusCount, @NonNull TextView myFocusCountUnit,
      @NonNull LinearLayout myPublish, @NonNull TextView myPublishCount,
      @NonNull TextView myPublishCountUnit, @NonNull LinearLayout myWonPraise,
      @NonNull TextView myWonPraiseCount, @NonNull TextView myWonPraiseCountUnit,
      @NonNull RelativeLayout panelLyt, @NonNull ImageView rightArrow,
      @NonNull LinearLayout topHeadBg, @NonNull TextView tvUserComeFrom,
      @NonNull TextView tvUserRemark, @NonNull CircleImageView userAvatar,
      @NonNull MediumBoldTextView userInfoName) {
    this.rootView = rootView;
    this.MedalCount = MedalCount;
    this.btnFocusStatus = btnFocusStatus;
    this.employeeIconFlag = employeeIconFlag;
    this.ivGender = ivGender;
    this.lNameView = lNameView;
    this.medal1 = medal1;
    this.medal2 = medal2;
    this.medal3 = medal3;
    this.medalView = medalView;
    this.myFans = myFans;
    this.myFansCount = myFansCount;
    this.myFansCountUnit = myFansCountUnit;
    this.myFocus = myFocus;
    this.myFocusCount = myFocusCount;
    this.myFocusCountUnit = myFocusCountUnit;
    this.myPublish = myPublish;
    this.myPublishCount = myPublishCount;
    this.myPublishCountUnit = myPublishCountUnit;
    this.myWonPraise = myWonPraise;
    this.myWonPraiseCount = myWonPraiseCount;
    this.myWonPraiseCountUnit = myWonPraiseCountUnit;
    this.panelLyt = panelLyt;
    this.rightArrow = rightArrow;
    this.topHeadBg = topHeadBg;
    this.tvUserComeFrom = tvUserComeFrom;
    this.tvUserRemark = tvUserRemark;
    this.userAvatar = userAvatar;
    this.userInfoName = userInfoName;
  }

  /**
   * Returns the same LinearLayout bind received, typed more narrowly than the View that the
   * ViewBinding interface declares.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent and no attach, so the root gets no layout params from a parent and stays
   * detached until the caller adds it somewhere.
   */
  @NonNull
  public static HeaderUserStatusNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderUserStatusNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here even when a parent is given: the parent only supplies
    // layout params, attaching is done by the addView below, and so the returned root is the new
    // view rather than the parent.
    View root = inflater.inflate(R.layout.header_user_status_new, parent, false);
    if (attachToParent) {
      // With attachToParent true, parent must be non-null or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree that holds these ids, not only one made by inflate; the root itself
   * must be a LinearLayout for the final cast.
   */
  @NonNull
  public static HeaderUserStatusNewBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      // Lookups run in this fixed order: if btnFocusStatus and ivGender are both missing, only
      // btnFocusStatus is reported, because the block is left at the first failure and later ids
      // are never searched.
      id = R.id.MedalCount;
      TextView MedalCount = ViewBindings.findChildViewById(rootView, id);
      if (MedalCount == null) {
        break missingId;
      }

      id = R.id.btnFocusStatus;
      // The found view is assigned to DrawableCenterTextView, so an id bound to another view class
      // fails here with a ClassCastException instead of the missing-view error.
      DrawableCenterTextView btnFocusStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnFocusStatus == null) {
        break missingId;
      }

      id = R.id.employeeIconFlag;
      ImageView employeeIconFlag = ViewBindings.findChildViewById(rootView, id);
      if (employeeIconFlag == null) {
        break missingId;
      }

      id = R.id.ivGender;
      ImageView ivGender = ViewBindings.findChildViewById(rootView, id);
      if (ivGender == null) {
        break missingId;
      }

      id = R.id.lNameView;
      LinearLayout lNameView = ViewBindings.findChildViewById(rootView, id);
      if (lNameView == null) {
        break missingId;
      }

      id = R.id.medal_1;
      ImageView medal1 = ViewBindings.findChildViewById(rootView, id);
      if (medal1 == null) {
        break missingId;
      }

      id = R.id.medal_2;
      ImageView medal2 = ViewBindings.findChildViewById(rootView, id);
      if (medal2 == null) {
        break missingId;
      }

      id = R.id.medal_3;
      ImageView medal3 = ViewBindings.findChildViewById(rootView, id);
      if (medal3 == null) {
        break missingId;
      }

      id = R.id.medalView;
      LinearLayout medalView = ViewBindings.findChildViewById(rootView, id);
      if (medalView == null) {
        break missingId;
      }

      id = R.id.myFans;
      LinearLayout myFans = ViewBindings.findChildViewById(rootView, id);
      if (myFans == null) {
        break missingId;
      }

      id = R.id.myFansCount;
      TextView myFansCount = ViewBindings.findChildViewById(rootView, id);
      if (myFansCount == null) {
        break missingId;
      }

      id = R.id.myFansCountUnit;
      TextView myFansCountUnit = ViewBindings.findChildViewById(rootView, id);
      if (myFansCountUnit == null) {
        break missingId;
      }

      id = R.id.myFocus;
      LinearLayout myFocus = ViewBindings.findChildViewById(rootView, id);
      if (myFocus == null) {
        break missingId;
      }

      id = R.id.myFocusCount;
      TextView myFocusCount = ViewBindings.findChildViewById(rootView, id);
      if (myFocusCount == null) {
        break missingId;
      }

      id = R.id.myFocusCountUnit;
      TextView myFocusCountUnit = ViewBindings.findChildViewById(rootView, id);
      if (myFocusCountUnit == null) {
        break missingId;
      }

      id = R.id.myPublish;
      LinearLayout myPublish = ViewBindings.findChildViewById(rootView, id);
      if (myPublish == null) {
        break missingId;
      }

      id = R.id.myPublishCount;
      TextView myPublishCount = ViewBindings.findChildViewById(rootView, id);
      if (myPublishCount == null) {
        break missingId;
      }

      id = R.id.myPublishCountUnit;
      TextView myPublishCountUnit = ViewBindings.findChildViewById(rootView, id);
      if (myPublishCountUnit == null) {
        break missingId;
      }

      id = R.id.myWonPraise;
      LinearLayout myWonPraise = ViewBindings.findChildViewById(rootView, id);
      if (myWonPraise == null) {
        break missingId;
      }

      id = R.id.myWonPraiseCount;
      TextView myWonPraiseCount = ViewBindings.findChildViewById(rootView, id);
      if (myWonPraiseCount == null) {
        break missingId;
      }

      id = R.id.myWonPraiseCountUnit;
      TextView myWonPraiseCountUnit = ViewBindings.findChildViewById(rootView, id);
      if (myWonPraiseCountUnit == null) {
        break missingId;
      }

      // The underscored id panel_lyt maps to the field panelLyt; the ids tv_user_come_from,
      // user_avatar and user_info_name below follow the same mapping.
      id = R.id.panel_lyt;
      RelativeLayout panelLyt = ViewBindings.findChildViewById(rootView, id);
      if (panelLyt == null) {
        break missingId;
      }

      id = R.id.rightArrow;
      ImageView rightArrow = ViewBindings.findChildViewById(rootView, id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.topHeadBg;
      LinearLayout topHeadBg = ViewBindings.findChildViewById(rootView, id);
      if (topHeadBg == null) {
        break missingId;
      }

      id = R.id.tv_user_come_from;
      TextView tvUserComeFrom = ViewBindings.findChildViewById(rootView, id);
      if (tvUserComeFrom == null) {
        break missingId;
      }

      id = R.id.tvUserRemark;
      TextView tvUserRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvUserRemark == null) {
        break missingId;
      }

      id = R.id.user_avatar;
      CircleImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all 28 locals are non-null.
      id = R.id.user_info_name;
      MediumBoldTextView userInfoName = ViewBindings.findChildViewById(rootView, id);
      if (userInfoName == null) {
        break missingId;
      }

      // Casts the root to LinearLayout, so a root of another type throws ClassCastException here
      // even when every child was found.
      return new HeaderUserStatusNewBinding((LinearLayout) rootView, MedalCount, btnFocusStatus,
          employeeIconFlag, ivGender, lNameView, medal1, medal2, medal3, medalView, myFans,
          myFansCount, myFansCountUnit, myFocus, myFocusCount, myFocusCountUnit, myPublish,
          myPublishCount, myPublishCountUnit, myWonPraise, myWonPraiseCount, myWonPraiseCountUnit,
          panelLyt, rightArrow, topHeadBg, tvUserComeFrom, tvUserRemark, userAvatar, userInfoName);
    }
    // Turns the numeric id into its resource name, for example "com.dalviren.community:id/ivGender",
    // so the error names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing-view case ends here; a successful bind never reaches this line because it
    // returns from inside the block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
