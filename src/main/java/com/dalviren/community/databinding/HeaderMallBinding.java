/*
 * Binds the header_mall layout: a LinearLayout root holding a campaign content container, a
 * ConvenientBanner and an image view. Callers either inflate through an inflate overload or bind
 * an existing view, and both paths go through bind. bind looks up the three children by id and
 * throws an exception naming the first one that is missing. The fourth field is not looked up at
 * all; it reuses the root view.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.dalviren.community.R;

public final class HeaderMallBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout campaignContent;

  @NonNull
  public final ConvenientBanner convenientBanner;

  @NonNull
  public final ImageView ivSpike;

  /**
   * Same object as rootView after bind; changes made through either field affect the one root
   * layout.
   */
  @NonNull
  public final LinearLayout mallHeader;

  public HeaderMallBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout campaignContent, @NonNull ConvenientBanner convenientBanner,
      @NonNull ImageView ivSpike, @NonNull LinearLayout mallHeader) {
    this.rootView = rootView;
    this.campaignContent = campaignContent;
    this.convenientBanner = convenientBanner;
    this.ivSpike = ivSpike;
    this.mallHeader = mallHeader;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderMallBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attaching; the caller places the header later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderMallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root rather than the parent, because attaching is done separately. When
    // attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.header_mall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderMallBinding bind(@NonNull View rootView) {
    int id;
    // Only three ids are checked here; the lookups stop at the first null and keep its id for the
    // error message.
    missingId: {
      id = R.id.campaign_content;
      LinearLayout campaignContent = ViewBindings.findChildViewById(rootView, id);
      if (campaignContent == null) {
        break missingId;
      }

      id = R.id.convenientBanner;
      ConvenientBanner convenientBanner = ViewBindings.findChildViewById(rootView, id);
      if (convenientBanner == null) {
        break missingId;
      }

      id = R.id.ivSpike;
      ImageView ivSpike = ViewBindings.findChildViewById(rootView, id);
      if (ivSpike == null) {
        break missingId;
      }

      // The root layout itself is the mall header.
      LinearLayout mallHeader = (LinearLayout) rootView;

      // The root is passed twice, once as rootView and once as mallHeader, so both casts need the
      // layout root to be a LinearLayout.
      return new HeaderMallBinding((LinearLayout) rootView, campaignContent, convenientBanner,
          ivSpike, mallHeader);
    }
    // Names the first of the three looked-up ids that was absent, in the order campaign_content,
    // convenientBanner, ivSpike.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
