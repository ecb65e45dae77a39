/*
 * Binds the item_sys_msg_list row layout to typed references for its child views, so callers can
 * set text, images and visibility without repeated lookups. A caller either inflates the layout
 * through an inflate method, which passes the new root to bind, or hands an already inflated root
 * straight to bind. bind looks up each required child in a fixed order and builds the holder only
 * when all are found; otherwise it throws, naming the first id that was not found. The fields are
 * final, so one instance always points at the same views.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.lanrifen.commonui.qmui.view.QDShadowAdjustLayout;
import com.dalviren.community.R;

public final class ItemSysMsgListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final QDShadowAdjustLayout bgLayout;

  @NonNull
  public final View dividerLine;

  /**
   * This is the same object as rootView, taken by casting the root instead of by an id lookup.
   */
  @NonNull
  public final LinearLayout itemRootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final View redPoint;

  @NonNull
  public final QMUILinearLayout shadowLayout;

  @NonNull
  public final TextView tvCheckDetail;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvTimeName;

  @NonNull
  public final MediumBoldTextView tvTitle;

  public ItemSysMsgListBinding(@NonNull LinearLayout rootView,
      @NonNull QDShadowAdjustLayout bgLayout, @NonNull View dividerLine,
      @NonNull LinearLayout itemRootView, @NonNull ImageView ivImage, @NonNull View redPoint,
      @NonNull QMUILinearLayout shadowLayout, @NonNull TextView tvCheckDetail,
      @NonNull TextView tvDetail, @NonNull TextView tvTimeName,
      @NonNull MediumBoldTextView tvTitle) {
    this.rootView = rootView;
    this.bgLayout = bgLayout;
    this.dividerLine = dividerLine;
    this.itemRootView = itemRootView;
    this.ivImage = ivImage;
    this.redPoint = redPoint;
    this.shadowLayout = shadowLayout;
    this.tvCheckDetail = tvCheckDetail;
    this.tvDetail = tvDetail;
    this.tvTimeName = tvTimeName;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSysMsgListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no parent-derived layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSysMsgListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build the root's layout params. attachToRoot stays false so the
    // inflater returns the inflated root, which bind needs, not the parent. When attachToParent is
    // true, parent must be non-null because addView is called on it directly.
    View root = inflater.inflate(R.layout.item_sys_msg_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSysMsgListBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before searching. A break out of this labeled block therefore leaves
    // id naming the child that was not found, and the code after the block relies on that.
    missingId: {
      id = R.id.bgLayout;
      QDShadowAdjustLayout bgLayout = ViewBindings.findChildViewById(rootView, id);
      if (bgLayout == null) {
        break missingId;
      }

      id = R.id.dividerLine;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      // The layout's root must be a LinearLayout; any other type throws ClassCastException here,
      // partway through the lookups.
      LinearLayout itemRootView = (LinearLayout) rootView;

      id = R.id.ivImage;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.redPoint;
      View redPoint = ViewBindings.findChildViewById(rootView, id);
      if (redPoint == null) {
        break missingId;
      }

      id = R.id.shadowLayout;
      QMUILinearLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      id = R.id.tvCheckDetail;
      TextView tvCheckDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckDetail == null) {
        break missingId;
      }

      id = R.id.tvDetail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tvTimeName;
      TextView tvTimeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeName == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      MediumBoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemSysMsgListBinding((LinearLayout) rootView, bgLayout, dividerLine,
          itemRootView, ivImage, redPoint, shadowLayout, tvCheckDetail, tvDetail, tvTimeName,
          tvTitle);
    }
    // getResourceName turns the numeric id into package:type/entry form, so a missing tvTitle
    // gives a message ending in id/tvTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
