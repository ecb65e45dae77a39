/*
 * Binds the item_complex_time_axis layout, a LinearLayout root holding ten views: two images, four
 * plain Views, a RecyclerView and three TextViews. inflate builds the tree and calls bind; bind
 * looks the ten children up one by one and reaches the constructor only once all are found, so the
 * constructor never receives null. The first lookup that returns null ends the search and no later
 * view is looked up, so the error reports one id even if several are missing.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.R;

public final class ItemComplexTimeAxisBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDot;

  @NonNull
  public final ImageView ivSuccessFlag;

  /**
   * Typed only as View, so callers get no widget-specific methods on it without a cast.
   */
  @NonNull
  public final View lineSpaceView;

  @NonNull
  public final View lineSpaceView2;

  /**
   * This class sets no adapter or layout manager on the RecyclerView; the caller has to supply
   * them.
   */
  @NonNull
  public final RecyclerView picRecycler;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvStatusValue;

  @NonNull
  public final View vBottomDivider;

  @NonNull
  public final View vTopDivider;

  private ItemComplexTimeAxisBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDot,
      @NonNull ImageView ivSuccessFlag, @NonNull View lineSpaceView, @NonNull View lineSpaceView2,
      @NonNull RecyclerView picRecycler, @NonNull TextView tvDate, @NonNull TextView tvDesc,
      @NonNull TextView tvStatusValue, @NonNull View vBottomDivider, @NonNull View vTopDivider) {
    this.rootView = rootView;
    this.ivDot = ivDot;
    this.ivSuccessFlag = ivSuccessFlag;
    this.lineSpaceView = lineSpaceView;
    this.lineSpaceView2 = lineSpaceView2;
    this.picRecycler = picRecycler;
    this.tvDate = tvDate;
    this.tvDesc = tvDesc;
    this.tvStatusValue = tvStatusValue;
    this.vBottomDivider = vBottomDivider;
    this.vTopDivider = vTopDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemComplexTimeAxisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemComplexTimeAxisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given the inflater uses it to build layout params for the root, but with
    // attach false it returns the new root rather than parent, which is the view bind must
    // receive.
    View root = inflater.inflate(R.layout.item_complex_time_axis, parent, false);
    // attachToParent true with a null parent fails on addView, so a parent is required in that
    // case.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemComplexTimeAxisBinding bind(@NonNull View rootView) {
    // id keeps the first view id that could not be found, for the error message.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below, with id
    // still set, instead of nesting ten ifs.
    missingId: {
      id = R.id.iv_dot;
      ImageView ivDot = ViewBindings.findChildViewById(rootView, id);
      if (ivDot == null) {
        break missingId;
      }

      id = R.id.ivSuccessFlag;
      ImageView ivSuccessFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivSuccessFlag == null) {
        break missingId;
      }

      id = R.id.line_space_view;
      View lineSpaceView = ViewBindings.findChildViewById(rootView, id);
      if (lineSpaceView == null) {
        break missingId;
      }

      id = R.id.line_space_view2;
      View lineSpaceView2 = ViewBindings.findChildViewById(rootView, id);
      if (lineSpaceView2 == null) {
        break missingId;
      }

      id = R.id.pic_recycler;
      RecyclerView picRecycler = ViewBindings.findChildViewById(rootView, id);
      if (picRecycler == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_desc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tv_status_value;
      TextView tvStatusValue = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusValue == null) {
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

      return new ItemComplexTimeAxisBinding((LinearLayout) rootView, ivDot, ivSuccessFlag,
          lineSpaceView, lineSpaceView2, picRecycler, tvDate, tvDesc, tvStatusValue, vBottomDivider,
          vTopDivider);
    }
    // Converts the numeric id to its resource name so the message reads as the layout id, such as
    // the vTopDivider entry when every other view was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
