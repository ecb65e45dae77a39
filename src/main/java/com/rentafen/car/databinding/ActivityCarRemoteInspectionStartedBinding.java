/*
 * Binds the activity_car_remote_inspection_started layout, a ConstraintLayout holding two
 * ViewPager2 pagers for inside and outside car images, inside and outside look text views, a tips
 * panel with title and close icon, a contact icon, a sign text view and two linear containers.
 * Calling either inflate produces the view tree, then bind finds the eleven children in a fixed
 * order and constructs the binding once all are present. The first missing child stops the search,
 * and its resource name is put in a NullPointerException.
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
import androidx.viewpager2.widget.ViewPager2;

import com.rentafen.car.R;

public final class ActivityCarRemoteInspectionStartedBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivContact;

  @NonNull
  public final ImageView ivTipsClose;

  @NonNull
  public final LinearLayout llBottomView;

  @NonNull
  public final LinearLayout llTitleTab;

  /**
   * A ConstraintLayout nested inside the root; it is a separate object from rootView even though
   * both share the type.
   */
  @NonNull
  public final ConstraintLayout tipsView;

  @NonNull
  public final TextView tvInsideLook;

  @NonNull
  public final TextView tvOutsideLook;

  @NonNull
  public final TextView tvTipsTitle;

  @NonNull
  public final TextView tvToSign;

  @NonNull
  public final ViewPager2 vpCarImgInside;

  @NonNull
  public final ViewPager2 vpCarImgOutside;

  public ActivityCarRemoteInspectionStartedBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivContact, @NonNull ImageView ivTipsClose,
      @NonNull LinearLayout llBottomView, @NonNull LinearLayout llTitleTab,
      @NonNull ConstraintLayout tipsView, @NonNull TextView tvInsideLook,
      @NonNull TextView tvOutsideLook, @NonNull TextView tvTipsTitle, @NonNull TextView tvToSign,
      @NonNull ViewPager2 vpCarImgInside, @NonNull ViewPager2 vpCarImgOutside) {
    this.rootView = rootView;
    this.ivContact = ivContact;
    this.ivTipsClose = ivTipsClose;
    this.llBottomView = llBottomView;
    this.llTitleTab = llTitleTab;
    this.tipsView = tipsView;
    this.tvInsideLook = tvInsideLook;
    this.tvOutsideLook = tvOutsideLook;
    this.tvTipsTitle = tvTipsTitle;
    this.tvToSign = tvToSign;
    this.vpCarImgInside = vpCarImgInside;
    this.vpCarImgOutside = vpCarImgOutside;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarRemoteInspectionStartedBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Uses no parent, so the root is neither attached nor given layout params derived from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarRemoteInspectionStartedBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate is called with attachToRoot false so it returns this layout's root instead of the
    // parent; a null parent with attachToParent true fails on the addView below.
    View root = inflater.inflate(R.layout.activity_car_remote_inspection_started, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarRemoteInspectionStartedBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups follow the order of the fields; if tipsView and tv_toSign are both absent, tipsView
    // is reported, since it is searched fifth and tv_toSign ninth.
    missingId: {
      id = R.id.iv_contact;
      ImageView ivContact = ViewBindings.findChildViewById(rootView, id);
      if (ivContact == null) {
        break missingId;
      }

      id = R.id.iv_tipsClose;
      ImageView ivTipsClose = ViewBindings.findChildViewById(rootView, id);
      if (ivTipsClose == null) {
        break missingId;
      }

      id = R.id.ll_bottomView;
      LinearLayout llBottomView = ViewBindings.findChildViewById(rootView, id);
      if (llBottomView == null) {
        break missingId;
      }

      id = R.id.ll_titleTab;
      LinearLayout llTitleTab = ViewBindings.findChildViewById(rootView, id);
      if (llTitleTab == null) {
        break missingId;
      }

      id = R.id.tipsView;
      // Searched under rootView, so this matches the nested ConstraintLayout only, never the root
      // itself, even if the root shared the id.
      ConstraintLayout tipsView = ViewBindings.findChildViewById(rootView, id);
      if (tipsView == null) {
        break missingId;
      }

      id = R.id.tv_insideLook;
      TextView tvInsideLook = ViewBindings.findChildViewById(rootView, id);
      if (tvInsideLook == null) {
        break missingId;
      }

      id = R.id.tv_outsideLook;
      TextView tvOutsideLook = ViewBindings.findChildViewById(rootView, id);
      if (tvOutsideLook == null) {
        break missingId;
      }

      id = R.id.tv_tipsTitle;
      TextView tvTipsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsTitle == null) {
        break missingId;
      }

      id = R.id.tv_toSign;
      TextView tvToSign = ViewBindings.findChildViewById(rootView, id);
      if (tvToSign == null) {
        break missingId;
      }

      id = R.id.vp_carImgInside;
      // The pagers are only located here; no adapter or page is set, so configuring them is left
      // to the caller after bind returns.
      ViewPager2 vpCarImgInside = ViewBindings.findChildViewById(rootView, id);
      if (vpCarImgInside == null) {
        break missingId;
      }

      id = R.id.vp_carImgOutside;
      ViewPager2 vpCarImgOutside = ViewBindings.findChildViewById(rootView, id);
      if (vpCarImgOutside == null) {
        break missingId;
      }

      // All eleven children were found non-null; the root cast assumes a ConstraintLayout top
      // element.
      return new ActivityCarRemoteInspectionStartedBinding((ConstraintLayout) rootView, ivContact,
          ivTipsClose, llBottomView, llTitleTab, tipsView, tvInsideLook, tvOutsideLook, tvTipsTitle,
          tvToSign, vpCarImgInside, vpCarImgOutside);
    }
    // Reached only by a break; id still holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
