/*
 * Wraps the layout_campaign_cardview layout, whose root is a ShadowLayout from an imported
 * library, and exposes ten descendant views: five TextViews, two RelativeLayouts, a TagFlowLayout,
 * a RecyclerView and an EllipsizingTextView. Callers get a binding from inflate, which creates the
 * tree and passes its root to bind, or from bind on an existing tree. bind requires every one of
 * the ten ids and builds the binding only after all are found, so no field is ever null; otherwise
 * it throws naming the first missing id.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.layout.flowlayout.TagFlowLayout;
import com.lanrifen.commonui.textview.EllipsizingTextView;
import com.dalviren.community.R;
import com.lihang.ShadowLayout;

public final class LayoutCampaignCardviewBinding implements ViewBinding {
  /**
   * Root of the tree; bind sets it by casting the given view to ShadowLayout, and getRoot returns
   * it unchanged.
   */
  @NonNull
  public final ShadowLayout rootView;

  @NonNull
  public final TextView activityOpenType;

  @NonNull
  public final TextView activityPosition;

  @NonNull
  public final RelativeLayout activityPositionView;

  @NonNull
  public final TextView activitySignNum;

  @NonNull
  public final TextView activitySignTime;

  @NonNull
  public final TextView activityTime;

  @NonNull
  public final TagFlowLayout idFlowlayout;

  /**
   * Only the RecyclerView reference is held; this class sets no adapter or layout manager on it,
   * so callers must attach them before it can show items.
   */
  @NonNull
  public final RecyclerView signUpListRecyclerView;

  @NonNull
  public final RelativeLayout signUpView;

  @NonNull
  public final EllipsizingTextView tvCampaignTitle;

  /**
   * Assigns references as given with no checks; bind is the path that ensures none is null.
   */
  public LayoutCampaignCardviewBinding(@NonNull ShadowLayout rootView,
      @NonNull TextView activityOpenType, @NonNull TextView activityPosition,
      @NonNull RelativeLayout activityPositionView, @NonNull TextView activitySignNum,
      @NonNull TextView activitySignTime, @NonNull TextView activityTime,
      @NonNull TagFlowLayout idFlowlayout, @NonNull RecyclerView signUpListRecyclerView,
      @NonNull RelativeLayout signUpView, @NonNull EllipsizingTextView tvCampaignTitle) {
    this.rootView = rootView;
    this.activityOpenType = activityOpenType;
    this.activityPosition = activityPosition;
    this.activityPositionView = activityPositionView;
    this.activitySignNum = activitySignNum;
    this.activitySignTime = activitySignTime;
    this.activityTime = activityTime;
    this.idFlowlayout = idFlowlayout;
    this.signUpListRecyclerView = signUpListRecyclerView;
    this.signUpView = signUpView;
    this.tvCampaignTitle = tvCampaignTitle;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCampaignCardviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCampaignCardviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params; with attachToRoot false it returns the card
    // root, which bind expects to be a ShadowLayout.
    View root = inflater.inflate(R.layout.layout_campaign_cardview, parent, false);
    // Attachment is done separately by addView, leaving the view passed to bind the same either
    // way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCampaignCardviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The order of checks decides which id is reported: with activityTime and tvCampaignTitle
      // both absent, the break happens at activityTime and the message names only it.
      id = R.id.activityOpenType;
      TextView activityOpenType = ViewBindings.findChildViewById(rootView, id);
      if (activityOpenType == null) {
        break missingId;
      }

      id = R.id.activityPosition;
      TextView activityPosition = ViewBindings.findChildViewById(rootView, id);
      if (activityPosition == null) {
        break missingId;
      }

      id = R.id.activityPositionView;
      RelativeLayout activityPositionView = ViewBindings.findChildViewById(rootView, id);
      if (activityPositionView == null) {
        break missingId;
      }

      id = R.id.activitySignNum;
      TextView activitySignNum = ViewBindings.findChildViewById(rootView, id);
      if (activitySignNum == null) {
        break missingId;
      }

      id = R.id.activitySignTime;
      TextView activitySignTime = ViewBindings.findChildViewById(rootView, id);
      if (activitySignTime == null) {
        break missingId;
      }

      id = R.id.activityTime;
      TextView activityTime = ViewBindings.findChildViewById(rootView, id);
      if (activityTime == null) {
        break missingId;
      }

      // The layout id id_flowlayout maps to the field idFlowlayout; the assignment casts to
      // TagFlowLayout, so a view of another class with this id throws ClassCastException here.
      id = R.id.id_flowlayout;
      TagFlowLayout idFlowlayout = ViewBindings.findChildViewById(rootView, id);
      if (idFlowlayout == null) {
        break missingId;
      }

      id = R.id.signUpListRecyclerView;
      RecyclerView signUpListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (signUpListRecyclerView == null) {
        break missingId;
      }

      id = R.id.signUpView;
      RelativeLayout signUpView = ViewBindings.findChildViewById(rootView, id);
      if (signUpView == null) {
        break missingId;
      }

      id = R.id.tvCampaignTitle;
      EllipsizingTextView tvCampaignTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCampaignTitle == null) {
        break missingId;
      }

      // Reached only after all ten lookups returned non-null views.
      return new LayoutCampaignCardviewBinding((ShadowLayout) rootView, activityOpenType,
          activityPosition, activityPositionView, activitySignNum, activitySignTime, activityTime,
          idFlowlayout, signUpListRecyclerView, signUpView, tvCampaignTitle);
    }
    // id holds the first failing id; getResourceName gives its package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
