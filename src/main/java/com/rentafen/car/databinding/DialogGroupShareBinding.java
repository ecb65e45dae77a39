/*
 * Binds the dialog_group_share layout, whose ConstraintLayout root is exposed as both rootView and
 * clMain. Both inflate overloads create the tree and pass it to bind. bind looks up eleven
 * children by ID in field order: two nested ConstraintLayouts, five ImageViews, three
 * LinearLayouts and one TextView. The binding is constructed only when every lookup succeeds; the
 * first miss stops the search and raises an exception naming that ID. Later lookups are not
 * attempted after a miss, so the message reports one absent view even if several are gone.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;

public final class DialogGroupShareBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clBottom;

  @NonNull
  public final ConstraintLayout clContent;

  /**
   * Same object as rootView; bind fills it with the cast root rather than a child lookup.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ImageView ivPoster;

  @NonNull
  public final ImageView ivQrcode;

  @NonNull
  public final ImageView ivShareLocal;

  @NonNull
  public final ImageView ivShareMoments;

  @NonNull
  public final ImageView ivShareWechat;

  @NonNull
  public final LinearLayout llSaveLocal;

  @NonNull
  public final LinearLayout llShareMoments;

  @NonNull
  public final LinearLayout llShareWechat;

  @NonNull
  public final TextView tvTips;

  /**
   * Assigns each argument to its final field without checks; bind reaches this only after all
   * eleven lookups succeed.
   */
  public DialogGroupShareBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clBottom, @NonNull ConstraintLayout clContent,
      @NonNull ConstraintLayout clMain, @NonNull ImageView ivPoster, @NonNull ImageView ivQrcode,
      @NonNull ImageView ivShareLocal, @NonNull ImageView ivShareMoments,
      @NonNull ImageView ivShareWechat, @NonNull LinearLayout llSaveLocal,
      @NonNull LinearLayout llShareMoments, @NonNull LinearLayout llShareWechat,
      @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.clBottom = clBottom;
    this.clContent = clContent;
    this.clMain = clMain;
    this.ivPoster = ivPoster;
    this.ivQrcode = ivQrcode;
    this.ivShareLocal = ivShareLocal;
    this.ivShareMoments = ivShareMoments;
    this.ivShareWechat = ivShareWechat;
    this.llSaveLocal = llSaveLocal;
    this.llShareMoments = llShareMoments;
    this.llShareWechat = llShareWechat;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root element's layout_ attributes yield no layout params and the
   * tree stays detached.
   */
  @NonNull
  public static DialogGroupShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogGroupShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed with attachment off so it only shapes the root's layout params; the addView
    // below attaches, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_group_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogGroupShareBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order; a break leaves id at the failed one, and execution resumes after
    // the block at the exception.
    missingId: {
      id = R.id.cl_bottom;
      ConstraintLayout clBottom = ViewBindings.findChildViewById(rootView, id);
      if (clBottom == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = ViewBindings.findChildViewById(rootView, id);
      if (clContent == null) {
        break missingId;
      }

      // Cast rather than looked up, between the cl_content and iv_poster lookups; a root of
      // another type throws ClassCastException here.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.iv_poster;
      ImageView ivPoster = ViewBindings.findChildViewById(rootView, id);
      if (ivPoster == null) {
        break missingId;
      }

      id = R.id.iv_qrcode;
      ImageView ivQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrcode == null) {
        break missingId;
      }

      id = R.id.iv_share_local;
      ImageView ivShareLocal = ViewBindings.findChildViewById(rootView, id);
      if (ivShareLocal == null) {
        break missingId;
      }

      id = R.id.iv_share_moments;
      ImageView ivShareMoments = ViewBindings.findChildViewById(rootView, id);
      if (ivShareMoments == null) {
        break missingId;
      }

      id = R.id.iv_share_wechat;
      ImageView ivShareWechat = ViewBindings.findChildViewById(rootView, id);
      if (ivShareWechat == null) {
        break missingId;
      }

      id = R.id.ll_save_local;
      LinearLayout llSaveLocal = ViewBindings.findChildViewById(rootView, id);
      if (llSaveLocal == null) {
        break missingId;
      }

      id = R.id.ll_share_moments;
      LinearLayout llShareMoments = ViewBindings.findChildViewById(rootView, id);
      if (llShareMoments == null) {
        break missingId;
      }

      id = R.id.ll_share_wechat;
      LinearLayout llShareWechat = ViewBindings.findChildViewById(rootView, id);
      if (llShareWechat == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      return new DialogGroupShareBinding((ConstraintLayout) rootView, clBottom, clContent, clMain,
          ivPoster, ivQrcode, ivShareLocal, ivShareMoments, ivShareWechat, llSaveLocal,
          llShareMoments, llShareWechat, tvTips);
    }
    // Example: if ll_share_moments is absent, the earlier lookups pass, id is left at
    // R.id.ll_share_moments, and the message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
