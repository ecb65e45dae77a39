/*
 * Binds the activity_car_order_pact layout: nineteen views under a LinearLayout root, among them
 * frames, a ConstraintLayout, images, containers and text views. inflate builds the tree and
 * forwards the root to bind. bind resolves each view by id in field order, leaves the labeled
 * block on the first null and turns that id into an exception message. Otherwise all nineteen
 * views go to the constructor in that same order, and the fields are set once and never
 * reassigned.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.imageloader.widget.CircleImageView;
import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

public final class ActivityCarOrderPactBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout clPactOnline;

  @NonNull
  public final FrameLayout clPactPaper;

  @NonNull
  public final ConstraintLayout conSchemePerson;

  /**
   * ivPhone is typed TextView, so the view with id iv_phone must be a TextView or a subclass of it
   * for bind to succeed.
   */
  @NonNull
  public final TextView ivPhone;

  @NonNull
  public final CircleImageView ivSchemeImage;

  @NonNull
  public final ImageView ivSel1;

  @NonNull
  public final ImageView ivSel2;

  @NonNull
  public final LinearLayout linePactInfo;

  @NonNull
  public final LinearLayout linePactPaperOpt;

  @NonNull
  public final LinearLayout llPactOffline;

  @NonNull
  public final LinearLayout llPactOfflineTips;

  @NonNull
  public final LinearLayout llPactOnline;

  @NonNull
  public final LinearLayout llPactOnlineOpt;

  @NonNull
  public final LinearLayout llPactOnlineTips;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView tvAssistant;

  @NonNull
  public final TextView tvSchemeName;

  @NonNull
  public final TextView tvSignOnlinePact;

  @NonNull
  public final MediumBoldTextView tvTitle;

  /**
   * Parameter order matches both the field order and the lookup order in bind. Eight parameters
   * are LinearLayout and four are TextView, so swapping two of the same type still compiles but
   * quietly attaches each field to the wrong view.
   */
  public ActivityCarOrderPactBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout clPactOnline, @NonNull FrameLayout clPactPaper,
      @NonNull ConstraintLayout conSchemePerson, @NonNull TextView ivPhone,
      @NonNull CircleImageView ivSchemeImage, @NonNull ImageView ivSel1, @NonNull ImageView ivSel2,
      @NonNull LinearLayout linePactInfo, @NonNull LinearLayout linePactPaperOpt,
      @NonNull LinearLayout llPactOffline, @NonNull LinearLayout llPactOfflineTips,
      @NonNull LinearLayout llPactOnline, @NonNull LinearLayout llPactOnlineOpt,
      @NonNull LinearLayout llPactOnlineTips, @NonNull LinearLayout llTitle,
      @NonNull TextView tvAssistant, @NonNull TextView tvSchemeName,
      @NonNull TextView tvSignOnlinePact, @NonNull MediumBoldTextView tvTitle) {
    this.rootView = rootView;
    this.clPactOnline = clPactOnline;
    this.clPactPaper = clPactPaper;
    this.conSchemePerson = conSchemePerson;
    this.ivPhone = ivPhone;
    this.ivSchemeImage = ivSchemeImage;
    this.ivSel1 = ivSel1;
    this.ivSel2 = ivSel2;
    this.linePactInfo = linePactInfo;
    this.linePactPaperOpt = linePactPaperOpt;
    this.llPactOffline = llPactOffline;
    this.llPactOfflineTips = llPactOfflineTips;
    this.llPactOnline = llPactOnline;
    this.llPactOnlineOpt = llPactOnlineOpt;
    this.llPactOnlineTips = llPactOnlineTips;
    this.llTitle = llTitle;
    this.tvAssistant = tvAssistant;
    this.tvSchemeName = tvSchemeName;
    this.tvSignOnlinePact = tvSignOnlinePact;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The return type narrows the interface's View to LinearLayout, matching the cast made in
    // bind.
    return rootView;
  }

  @NonNull
  public static ActivityCarOrderPactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent supplies layout params during inflation; the root is attached only through addView
   * below, so passing true with a null parent fails there.
   */
  @NonNull
  public static ActivityCarOrderPactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_car_order_pact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout that contains every listed id; otherwise bind throws, either
   * the missing-view error or a ClassCastException at the final cast.
   */
  @NonNull
  public static ActivityCarOrderPactBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its resource id for the error below.
    int id;
    missingId: {
      // id is assigned before each lookup and left alone until the next one, so at a break it
      // names the view just missed: if cl_pact_online is found but cl_pact_paper is not, id equals
      // R.id.cl_pact_paper when the block is left.
      id = R.id.cl_pact_online;
      FrameLayout clPactOnline = ViewBindings.findChildViewById(rootView, id);
      if (clPactOnline == null) {
        break missingId;
      }

      id = R.id.cl_pact_paper;
      FrameLayout clPactPaper = ViewBindings.findChildViewById(rootView, id);
      if (clPactPaper == null) {
        break missingId;
      }

      id = R.id.con_scheme_person;
      ConstraintLayout conSchemePerson = ViewBindings.findChildViewById(rootView, id);
      if (conSchemePerson == null) {
        break missingId;
      }

      id = R.id.iv_phone;
      // The generic result is cast to TextView at this assignment; if the iv_phone view were an
      // ImageView, the failure would be a ClassCastException, not the missing-view error.
      TextView ivPhone = ViewBindings.findChildViewById(rootView, id);
      if (ivPhone == null) {
        break missingId;
      }

      id = R.id.iv_scheme_image;
      CircleImageView ivSchemeImage = ViewBindings.findChildViewById(rootView, id);
      if (ivSchemeImage == null) {
        break missingId;
      }

      id = R.id.ivSel1;
      ImageView ivSel1 = ViewBindings.findChildViewById(rootView, id);
      if (ivSel1 == null) {
        break missingId;
      }

      id = R.id.ivSel2;
      ImageView ivSel2 = ViewBindings.findChildViewById(rootView, id);
      if (ivSel2 == null) {
        break missingId;
      }

      id = R.id.line_pact_info;
      LinearLayout linePactInfo = ViewBindings.findChildViewById(rootView, id);
      if (linePactInfo == null) {
        break missingId;
      }

      id = R.id.line_pact_paper_opt;
      LinearLayout linePactPaperOpt = ViewBindings.findChildViewById(rootView, id);
      if (linePactPaperOpt == null) {
        break missingId;
      }

      id = R.id.ll_pact_offline;
      LinearLayout llPactOffline = ViewBindings.findChildViewById(rootView, id);
      if (llPactOffline == null) {
        break missingId;
      }

      id = R.id.ll_pact_offline_tips;
      LinearLayout llPactOfflineTips = ViewBindings.findChildViewById(rootView, id);
      if (llPactOfflineTips == null) {
        break missingId;
      }

      id = R.id.ll_pact_online;
      LinearLayout llPactOnline = ViewBindings.findChildViewById(rootView, id);
      if (llPactOnline == null) {
        break missingId;
      }

      id = R.id.ll_pact_online_opt;
      LinearLayout llPactOnlineOpt = ViewBindings.findChildViewById(rootView, id);
      if (llPactOnlineOpt == null) {
        break missingId;
      }

      id = R.id.ll_pactOnline_tips;
      LinearLayout llPactOnlineTips = ViewBindings.findChildViewById(rootView, id);
      if (llPactOnlineTips == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.tvAssistant;
      TextView tvAssistant = ViewBindings.findChildViewById(rootView, id);
      if (tvAssistant == null) {
        break missingId;
      }

      id = R.id.tv_scheme_name;
      TextView tvSchemeName = ViewBindings.findChildViewById(rootView, id);
      if (tvSchemeName == null) {
        break missingId;
      }

      id = R.id.tv_sign_online_pact;
      TextView tvSignOnlinePact = ViewBindings.findChildViewById(rootView, id);
      if (tvSignOnlinePact == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MediumBoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // This is reached only after all nineteen lookups returned non-null views, and the root cast
      // to LinearLayout is the last check that can fail.
      return new ActivityCarOrderPactBinding((LinearLayout) rootView, clPactOnline, clPactPaper,
          conSchemePerson, ivPhone, ivSchemeImage, ivSel1, ivSel2, linePactInfo, linePactPaperOpt,
          llPactOffline, llPactOfflineTips, llPactOnline, llPactOnlineOpt, llPactOnlineTips, llTitle,
          tvAssistant, tvSchemeName, tvSignOnlinePact, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message names only the first missing view, so after that id is added to the layout, a
    // later run can still fail on the next one in order.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
