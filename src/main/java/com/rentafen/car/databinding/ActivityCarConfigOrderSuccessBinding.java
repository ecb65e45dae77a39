/*
 * Binds the activity_car_config_order_success layout, whose root is a ConstraintLayout, to
 * thirteen typed fields: a button, a top bar, three image views, two LinearLayouts, four text
 * views, plus the root and clMain. inflate creates the view tree detached and passes it to bind.
 * bind resolves eleven children by id in a fixed order and reuses the root itself as clMain. It
 * either returns the filled binding or throws naming the first child it could not find.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.imageloader.GlideImageView;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.rentafen.car.R;

public final class ActivityCarConfigOrderSuccessBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final Button btnTop;

  /**
   * Same object as rootView. bind assigns the cast root here rather than looking up a child, so
   * changes made through either field affect one view.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final TopBarView clTopBarView;

  @NonNull
  public final GlideImageView ivBg;

  @NonNull
  public final ImageView ivBottom;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final LinearLayout llButton;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvSuccessTips;

  @NonNull
  public final TextView tvTop;

  public ActivityCarConfigOrderSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnTop, @NonNull ConstraintLayout clMain, @NonNull TopBarView clTopBarView,
      @NonNull GlideImageView ivBg, @NonNull ImageView ivBottom, @NonNull ImageView ivTop,
      @NonNull LinearLayout llButton, @NonNull LinearLayout llContent, @NonNull TextView tvLeft,
      @NonNull TextView tvRight, @NonNull TextView tvSuccessTips, @NonNull TextView tvTop) {
    this.rootView = rootView;
    this.btnTop = btnTop;
    this.clMain = clMain;
    this.clTopBarView = clTopBarView;
    this.ivBg = ivBg;
    this.ivBottom = ivBottom;
    this.ivTop = ivTop;
    this.llButton = llButton;
    this.llContent = llContent;
    this.tvLeft = tvLeft;
    this.tvRight = tvRight;
    this.tvSuccessTips = tvSuccessTips;
    this.tvTop = tvTop;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCarConfigOrderSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form: no parent and no attaching, so the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCarConfigOrderSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the parent only provides layout params. When
    // attachToParent is true, parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.activity_car_config_order_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCarConfigOrderSuccessBinding bind(@NonNull View rootView) {
    // A failed lookup leaves the block with the id of the missing view.
    int id;
    missingId: {
      // Lookups run in this order. If both btn_top and iv_bg are absent, the exception names
      // btn_top, the first one tried.
      id = R.id.btn_top;
      Button btnTop = ViewBindings.findChildViewById(rootView, id);
      if (btnTop == null) {
        break missingId;
      }

      // clMain is not searched for; it is the root cast to ConstraintLayout. If the root is
      // another type, this throws ClassCastException here, before the remaining lookups run.
      ConstraintLayout clMain = (ConstraintLayout) rootView;

      id = R.id.cl_topBarView;
      TopBarView clTopBarView = ViewBindings.findChildViewById(rootView, id);
      if (clTopBarView == null) {
        break missingId;
      }

      id = R.id.iv_bg;
      // The result of findChildViewById is assigned to a GlideImageView without a check. A view of
      // another class under iv_bg would fail with ClassCastException at this assignment.
      GlideImageView ivBg = ViewBindings.findChildViewById(rootView, id);
      if (ivBg == null) {
        break missingId;
      }

      id = R.id.iv_bottom;
      ImageView ivBottom = ViewBindings.findChildViewById(rootView, id);
      if (ivBottom == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = ViewBindings.findChildViewById(rootView, id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.ll_button;
      LinearLayout llButton = ViewBindings.findChildViewById(rootView, id);
      if (llButton == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.tv_left;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_success_tips;
      TextView tvSuccessTips = ViewBindings.findChildViewById(rootView, id);
      if (tvSuccessTips == null) {
        break missingId;
      }

      id = R.id.tv_top;
      TextView tvTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTop == null) {
        break missingId;
      }

      // All eleven lookups succeeded, so every @NonNull field receives a real view; the root is
      // passed twice, as rootView and as clMain.
      return new ActivityCarConfigOrderSuccessBinding((ConstraintLayout) rootView, btnTop, clMain,
          clTopBarView, ivBg, ivBottom, ivTop, llButton, llContent, tvLeft, tvRight, tvSuccessTips,
          tvTop);
    }
    // id still holds the last id tried, which is the missing one. getResourceName turns it into
    // its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
