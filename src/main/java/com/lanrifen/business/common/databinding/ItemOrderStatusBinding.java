/*
 * Holds the fourteen child views of one order-status item plus its LinearLayout root. These are a
 * dot, four images and their row, a success flag, date, title, subtitle and count labels, a spacer
 * and top and bottom dividers. The inflate overloads build the item from its layout and route it
 * through bind, which is also the entry point for a view inflated elsewhere. bind checks every ID
 * in a fixed order and throws on the first one absent, so the layout must carry all fourteen.
 */
package com.lanrifen.business.common.databinding;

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

import com.lanrifen.business.common.R;

@SuppressWarnings("UnusedDataBindingDefinition")
public final class ItemOrderStatusBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivDot;

  @NonNull
  public final ImageView ivImage1;

  @NonNull
  public final ImageView ivImage2;

  @NonNull
  public final ImageView ivImage3;

  @NonNull
  public final ImageView ivImage4;

  @NonNull
  public final ImageView ivSuccessFlag;

  @NonNull
  public final LinearLayout lineImage;

  /**
   * Typed as plain View, so any view class carrying line_space_view satisfies bind.
   */
  @NonNull
  public final View lineSpaceView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvSubTitle;

  @NonNull
  public final TextView tvSurplusCount;

  @NonNull
  public final TextView tvTitle;

  /**
   * vBottomDivider and vTopDivider are plain View fields as well, accepting any view type with
   * their IDs.
   */
  @NonNull
  public final View vBottomDivider;

  @NonNull
  public final View vTopDivider;

  public ItemOrderStatusBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDot,
      @NonNull ImageView ivImage1, @NonNull ImageView ivImage2, @NonNull ImageView ivImage3,
      @NonNull ImageView ivImage4, @NonNull ImageView ivSuccessFlag,
      @NonNull LinearLayout lineImage, @NonNull View lineSpaceView, @NonNull TextView tvDate,
      @NonNull TextView tvSubTitle, @NonNull TextView tvSurplusCount, @NonNull TextView tvTitle,
      @NonNull View vBottomDivider, @NonNull View vTopDivider) {
    this.rootView = rootView;
    this.ivDot = ivDot;
    this.ivImage1 = ivImage1;
    this.ivImage2 = ivImage2;
    this.ivImage3 = ivImage3;
    this.ivImage4 = ivImage4;
    this.ivSuccessFlag = ivSuccessFlag;
    this.lineImage = lineImage;
    this.lineSpaceView = lineSpaceView;
    this.tvDate = tvDate;
    this.tvSubTitle = tvSubTitle;
    this.tvSurplusCount = tvSurplusCount;
    this.tvTitle = tvTitle;
    this.vBottomDivider = vBottomDivider;
    this.vTopDivider = vTopDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating a detached item with no parent; since attachToParent is false here,
    // the null parent is never used for addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrderStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params to the inflated root without attaching it; attaching is done
    // by addView only when the flag is set.
    View root = inflater.inflate(R.layout.item_order_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderStatusBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block so its ID can be reported.
    int id;
    // Lookup order decides what is reported: with iv_image2 and tv_date both missing, the break at
    // iv_image2 fires first and only that name appears in the message.
    missingId: {
      id = R.id.iv_dot;
      ImageView ivDot = ViewBindings.findChildViewById(rootView, id);
      if (ivDot == null) {
        break missingId;
      }

      id = R.id.iv_image1;
      ImageView ivImage1 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage1 == null) {
        break missingId;
      }

      id = R.id.iv_image2;
      ImageView ivImage2 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage2 == null) {
        break missingId;
      }

      id = R.id.iv_image3;
      ImageView ivImage3 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage3 == null) {
        break missingId;
      }

      id = R.id.iv_image4;
      ImageView ivImage4 = ViewBindings.findChildViewById(rootView, id);
      if (ivImage4 == null) {
        break missingId;
      }

      // Each R.id name here must match the layout's ID as written; removing or renaming one in the
      // layout without updating its lookup stops this class from compiling.
      id = R.id.ivSuccessFlag;
      ImageView ivSuccessFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivSuccessFlag == null) {
        break missingId;
      }

      id = R.id.line_image;
      LinearLayout lineImage = ViewBindings.findChildViewById(rootView, id);
      if (lineImage == null) {
        break missingId;
      }

      id = R.id.line_space_view;
      View lineSpaceView = ViewBindings.findChildViewById(rootView, id);
      if (lineSpaceView == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_sub_title;
      TextView tvSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSubTitle == null) {
        break missingId;
      }

      id = R.id.tv_surplus_count;
      TextView tvSurplusCount = ViewBindings.findChildViewById(rootView, id);
      if (tvSurplusCount == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vBottomDivider;
      View vBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (vBottomDivider == null) {
        break missingId;
      }

      id = R.id.vTopDivider;
      View vTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (vTopDivider == null) {
        break missingId;
      }

      // All fourteen children are non-null at this point; the cast of rootView to LinearLayout is
      // the last check and throws ClassCastException for any other root type.
      return new ItemOrderStatusBinding((LinearLayout) rootView, ivDot, ivImage1, ivImage2,
          ivImage3, ivImage4, ivSuccessFlag, lineImage, lineSpaceView, tvDate, tvSubTitle,
          tvSurplusCount, tvTitle, vBottomDivider, vTopDivider);
    }
    // id holds the last ID tried, which is the one that came back null; getResourceName turns it
    // into a readable qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
