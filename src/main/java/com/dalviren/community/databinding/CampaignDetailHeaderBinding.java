/*
 * Holds typed references to the views of the campaign_detail_header layout, so callers can reach
 * them without repeated lookups. Either inflate overload builds the view tree from that layout and
 * hands the root to bind. bind finds each required child by id and passes them all to the
 * constructor, and it can also be called directly on a tree inflated elsewhere. The root is a
 * FrameLayout and is stored twice, as rootView and as flActivity, so both fields point at the same
 * object.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.dalviren.community.R;
import com.dalviren.community.view.webview.MoreWebViewView;

public final class CampaignDetailHeaderBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final MediumBoldTextView campaignShowPicCount;

  @NonNull
  public final FrameLayout flActivity;

  /**
   * Typed only as View, so reaching any subclass method needs a cast.
   */
  @NonNull
  public final View ivHeader;

  @NonNull
  public final MoreWebViewView loadMore;

  @NonNull
  public final View remarkLineView;

  @NonNull
  public final LinearLayout remarkView;

  @NonNull
  public final View showpicLineView;

  @NonNull
  public final TextView tvRemark;

  public CampaignDetailHeaderBinding(@NonNull FrameLayout rootView,
      @NonNull MediumBoldTextView campaignShowPicCount, @NonNull FrameLayout flActivity,
      @NonNull View ivHeader, @NonNull MoreWebViewView loadMore, @NonNull View remarkLineView,
      @NonNull LinearLayout remarkView, @NonNull View showpicLineView,
      @NonNull TextView tvRemark) {
    this.rootView = rootView;
    this.campaignShowPicCount = campaignShowPicCount;
    this.flActivity = flActivity;
    this.ivHeader = ivHeader;
    this.loadMore = loadMore;
    this.remarkLineView = remarkLineView;
    this.remarkView = remarkView;
    this.showpicLineView = showpicLineView;
    this.tvRemark = tvRemark;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CampaignDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and is not attached; the
    // caller must add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CampaignDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, since attaching is done by the explicit addView
    // below. If attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.campaign_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CampaignDetailHeaderBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.campaignShowPicCount;
      MediumBoldTextView campaignShowPicCount = ViewBindings.findChildViewById(rootView, id);
      if (campaignShowPicCount == null) {
        break missingId;
      }

      // flActivity is the root itself, taken by cast rather than looked up, because
      // findChildViewById searches only below rootView. A root that is not a FrameLayout throws
      // ClassCastException here.
      FrameLayout flActivity = (FrameLayout) rootView;

      id = R.id.iv_header;
      View ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.load_more;
      MoreWebViewView loadMore = ViewBindings.findChildViewById(rootView, id);
      if (loadMore == null) {
        break missingId;
      }

      id = R.id.remark_line_view;
      View remarkLineView = ViewBindings.findChildViewById(rootView, id);
      if (remarkLineView == null) {
        break missingId;
      }

      id = R.id.remark_view;
      LinearLayout remarkView = ViewBindings.findChildViewById(rootView, id);
      if (remarkView == null) {
        break missingId;
      }

      id = R.id.showpic_line_view;
      View showpicLineView = ViewBindings.findChildViewById(rootView, id);
      if (showpicLineView == null) {
        break missingId;
      }

      id = R.id.tvRemark;
      TextView tvRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRemark == null) {
        break missingId;
      }

      return new CampaignDetailHeaderBinding((FrameLayout) rootView, campaignShowPicCount,
          flActivity, ivHeader, loadMore, remarkLineView, remarkView, showpicLineView, tvRemark);
    }
    // id was set before each lookup, so it names the first view not found. For example, if only
    // load_more is absent, id holds R.id.load_more and the message ends with id/load_more.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
