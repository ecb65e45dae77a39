/*
 * Binds the activity_partner_invite_poster layout to fifteen typed child views under a
 * ConstraintLayout root: two ConstraintLayouts, a CardView, three LinearLayouts, two ImageViews,
 * six TextViews and a ViewPager2. Both inflate overloads lead to bind, which must find every child
 * before an instance is built, so no field is ever null. An instance only holds these references
 * and keeps no other state. Reading or changing the views is left to whoever owns the binding.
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
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.rentafen.car.R;

public final class ActivityPartnerInvitePosterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout clQrCode;

  @NonNull
  public final ConstraintLayout clSharePreview;

  @NonNull
  public final CardView cvQrCode;

  @NonNull
  public final LinearLayout indicatorContainer;

  @NonNull
  public final ImageView ivQrCode;

  @NonNull
  public final ImageView ivSharePreviewImg;

  @NonNull
  public final LinearLayout llShareItem;

  @NonNull
  public final LinearLayout llTopTab;

  @NonNull
  public final TextView tvShareDownload;

  @NonNull
  public final TextView tvSharePYQ;

  @NonNull
  public final TextView tvSharePreviewTitle;

  @NonNull
  public final TextView tvShareWechat;

  @NonNull
  public final TextView tvTabLeft;

  @NonNull
  public final TextView tvTabRight;

  @NonNull
  public final ViewPager2 vpPoster;

  /**
   * Stores the references as given, without checking them. Building through bind is what ensures
   * they are non-null and come from this layout.
   */
  public ActivityPartnerInvitePosterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clQrCode, @NonNull ConstraintLayout clSharePreview,
      @NonNull CardView cvQrCode, @NonNull LinearLayout indicatorContainer,
      @NonNull ImageView ivQrCode, @NonNull ImageView ivSharePreviewImg,
      @NonNull LinearLayout llShareItem, @NonNull LinearLayout llTopTab,
      @NonNull TextView tvShareDownload, @NonNull TextView tvSharePYQ,
      @NonNull TextView tvSharePreviewTitle, @NonNull TextView tvShareWechat,
      @NonNull TextView tvTabLeft, @NonNull TextView tvTabRight, @NonNull ViewPager2 vpPoster) {
    this.rootView = rootView;
    this.clQrCode = clQrCode;
    this.clSharePreview = clSharePreview;
    this.cvQrCode = cvQrCode;
    this.indicatorContainer = indicatorContainer;
    this.ivQrCode = ivQrCode;
    this.ivSharePreviewImg = ivSharePreviewImg;
    this.llShareItem = llShareItem;
    this.llTopTab = llTopTab;
    this.tvShareDownload = tvShareDownload;
    this.tvSharePYQ = tvSharePYQ;
    this.tvSharePreviewTitle = tvSharePreviewTitle;
    this.tvShareWechat = tvShareWechat;
    this.tvTabLeft = tvTabLeft;
    this.tvTabRight = tvTabRight;
    this.vpPoster = vpPoster;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPartnerInvitePosterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating with a null parent means the root's layout params from the XML are not applied
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPartnerInvitePosterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true. That way inflate hands back the
    // layout root itself, which bind expects, instead of the parent. The manual addView then does
    // the attaching, and it requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_partner_invite_poster, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPartnerInvitePosterBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block turns every failed lookup into a jump to the error path after it. Only a
    // run in which all fifteen lookups succeed reaches the return inside.
    missingId: {
      id = R.id.cl_qrCode;
      // findChildViewById searches the children of rootView, not rootView itself. If rootView is
      // not a ViewGroup, this first lookup already returns null and bind throws naming cl_qrCode.
      ConstraintLayout clQrCode = ViewBindings.findChildViewById(rootView, id);
      if (clQrCode == null) {
        break missingId;
      }

      id = R.id.cl_sharePreview;
      ConstraintLayout clSharePreview = ViewBindings.findChildViewById(rootView, id);
      if (clSharePreview == null) {
        break missingId;
      }

      id = R.id.cv_qrCode;
      CardView cvQrCode = ViewBindings.findChildViewById(rootView, id);
      if (cvQrCode == null) {
        break missingId;
      }

      id = R.id.indicatorContainer;
      LinearLayout indicatorContainer = ViewBindings.findChildViewById(rootView, id);
      if (indicatorContainer == null) {
        break missingId;
      }

      id = R.id.iv_qrCode;
      ImageView ivQrCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQrCode == null) {
        break missingId;
      }

      id = R.id.iv_sharePreviewImg;
      ImageView ivSharePreviewImg = ViewBindings.findChildViewById(rootView, id);
      if (ivSharePreviewImg == null) {
        break missingId;
      }

      id = R.id.ll_shareItem;
      LinearLayout llShareItem = ViewBindings.findChildViewById(rootView, id);
      if (llShareItem == null) {
        break missingId;
      }

      id = R.id.ll_topTab;
      LinearLayout llTopTab = ViewBindings.findChildViewById(rootView, id);
      if (llTopTab == null) {
        break missingId;
      }

      id = R.id.tv_shareDownload;
      TextView tvShareDownload = ViewBindings.findChildViewById(rootView, id);
      if (tvShareDownload == null) {
        break missingId;
      }

      id = R.id.tv_sharePYQ;
      TextView tvSharePYQ = ViewBindings.findChildViewById(rootView, id);
      if (tvSharePYQ == null) {
        break missingId;
      }

      id = R.id.tv_sharePreviewTitle;
      TextView tvSharePreviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSharePreviewTitle == null) {
        break missingId;
      }

      id = R.id.tv_shareWechat;
      TextView tvShareWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvShareWechat == null) {
        break missingId;
      }

      id = R.id.tv_tabLeft;
      TextView tvTabLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvTabLeft == null) {
        break missingId;
      }

      id = R.id.tv_tabRight;
      TextView tvTabRight = ViewBindings.findChildViewById(rootView, id);
      if (tvTabRight == null) {
        break missingId;
      }

      // vpPoster is checked last, so a layout lacking both it and any earlier view reports the
      // earlier one.
      id = R.id.vp_poster;
      ViewPager2 vpPoster = ViewBindings.findChildViewById(rootView, id);
      if (vpPoster == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. Any other root type fails here
      // with a ClassCastException, even though all child lookups have passed.
      return new ActivityPartnerInvitePosterBinding((ConstraintLayout) rootView, clQrCode,
          clSharePreview, cvQrCode, indicatorContainer, ivQrCode, ivSharePreviewImg, llShareItem,
          llTopTab, tvShareDownload, tvSharePYQ, tvSharePreviewTitle, tvShareWechat, tvTabLeft,
          tvTabRight, vpPoster);
    }
    // getResourceName turns the integer held in id into its readable resource name. A missing
    // vp_poster is therefore reported by name rather than as a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
