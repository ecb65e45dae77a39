/*
 * Gives typed access to the activity_blind_rush_buy layout, whose root is a FrameLayout holding
 * image views, seven numbered LinearLayout groups, a scroll container, a top bar, text views and a
 * WebViewWrapperNoClick. inflate creates the tree and passes its root to bind. bind resolves
 * eighteen child ids one after another and stops with an exception at the first absent one. When
 * every id resolves, bind builds the instance, and its final fields keep those views for the
 * binding's lifetime.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.imageloader.GlideImageView;
import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.lanrifen.commonui.webview.WebViewWrapperNoClick;
import com.rentafen.car.R;

/**
 * A view binding class for the layout <b>res/layout/activity_blind_rush_buy.xml</b>.
 */
@SuppressWarnings("all")
public final class ActivityBlindRushBuyBinding implements ViewBinding {
  /**
   * Unlike the other bindings here, the root is a FrameLayout; bind casts to that type, so the
   * layout's top element must match.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final GlideImageView givText;

  @NonNull
  public final ImageView headImage;

  @NonNull
  public final RelativeLayout layoutImage;

  /**
   * Each numbered group has its own id, field and lookup, so a group added to the layout is
   * reachable here only through a new field, constructor parameter and lookup.
   */
  @NonNull
  public final LinearLayout layoutImage1;

  @NonNull
  public final LinearLayout layoutImage2;

  @NonNull
  public final LinearLayout layoutImage3;

  @NonNull
  public final LinearLayout layoutImage4;

  @NonNull
  public final LinearLayout layoutImage5;

  @NonNull
  public final LinearLayout layoutImage6;

  @NonNull
  public final LinearLayout layoutImage7;

  @NonNull
  public final NestedScrollView nestedScrollview;

  @NonNull
  public final RelativeLayout rlHeadBg;

  /**
   * The found view is cast to SubsamplingScaleImageView on assignment, so the layout must declare
   * siv_one as that type.
   */
  @NonNull
  public final SubsamplingScaleImageView sivOne;

  @NonNull
  public final TopBarView topBarView;

  @NonNull
  public final TextView tvCheckInterior;

  @NonNull
  public final TextView tvDescriptionOfRights;

  @NonNull
  public final TextView tvOrderTips;

  /**
   * Held as WebViewWrapperNoClick, not a generic view; the lookup result is cast to that type on
   * assignment in bind.
   */
  @NonNull
  public final WebViewWrapperNoClick webView;

  /**
   * Takes nineteen views, the root plus eighteen children, and stores them unchanged. Only bind
   * ensures they are non-null.
   */
  public ActivityBlindRushBuyBinding(@NonNull FrameLayout rootView,
      @NonNull GlideImageView givText, @NonNull ImageView headImage,
      @NonNull RelativeLayout layoutImage, @NonNull LinearLayout layoutImage1,
      @NonNull LinearLayout layoutImage2, @NonNull LinearLayout layoutImage3,
      @NonNull LinearLayout layoutImage4, @NonNull LinearLayout layoutImage5,
      @NonNull LinearLayout layoutImage6, @NonNull LinearLayout layoutImage7,
      @NonNull NestedScrollView nestedScrollview, @NonNull RelativeLayout rlHeadBg,
      @NonNull SubsamplingScaleImageView sivOne, @NonNull TopBarView topBarView,
      @NonNull TextView tvCheckInterior, @NonNull TextView tvDescriptionOfRights,
      @NonNull TextView tvOrderTips, @NonNull WebViewWrapperNoClick webView) {
    this.rootView = rootView;
    this.givText = givText;
    this.headImage = headImage;
    this.layoutImage = layoutImage;
    this.layoutImage1 = layoutImage1;
    this.layoutImage2 = layoutImage2;
    this.layoutImage3 = layoutImage3;
    this.layoutImage4 = layoutImage4;
    this.layoutImage5 = layoutImage5;
    this.layoutImage6 = layoutImage6;
    this.layoutImage7 = layoutImage7;
    this.nestedScrollview = nestedScrollview;
    this.rlHeadBg = rlHeadBg;
    this.sivOne = sivOne;
    this.topBarView = topBarView;
    this.tvCheckInterior = tvCheckInterior;
    this.tvDescriptionOfRights = tvDescriptionOfRights;
    this.tvOrderTips = tvOrderTips;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBlindRushBuyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBlindRushBuyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the FrameLayout itself; the optional
    // parent only shapes its layout params.
    View root = inflater.inflate(R.layout.activity_blind_rush_buy, parent, false);
    // Attaching requires a non-null parent, since addView is called on it without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBlindRushBuyBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup writes id first, so leaving this block by break leaves id pointing at the view
    // that was not found.
    missingId: {
      id = R.id.giv_text;
      GlideImageView givText = ViewBindings.findChildViewById(rootView, id);
      if (givText == null) {
        break missingId;
      }

      id = R.id.headImage;
      ImageView headImage = ViewBindings.findChildViewById(rootView, id);
      if (headImage == null) {
        break missingId;
      }

      id = R.id.layoutImage;
      RelativeLayout layoutImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage == null) {
        break missingId;
      }

      // The seven group lookups run in numeric order. If both layoutImage3 and layoutImage5 were
      // missing, only layoutImage3 would be reported.
      id = R.id.layoutImage1;
      LinearLayout layoutImage1 = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage1 == null) {
        break missingId;
      }

      id = R.id.layoutImage2;
      LinearLayout layoutImage2 = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage2 == null) {
        break missingId;
      }

      id = R.id.layoutImage3;
      LinearLayout layoutImage3 = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage3 == null) {
        break missingId;
      }

      id = R.id.layoutImage4;
      LinearLayout layoutImage4 = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage4 == null) {
        break missingId;
      }

      id = R.id.layoutImage5;
      LinearLayout layoutImage5 = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage5 == null) {
        break missingId;
      }

      id = R.id.layoutImage6;
      LinearLayout layoutImage6 = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage6 == null) {
        break missingId;
      }

      id = R.id.layoutImage7;
      LinearLayout layoutImage7 = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage7 == null) {
        break missingId;
      }

      id = R.id.nestedScrollview;
      NestedScrollView nestedScrollview = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollview == null) {
        break missingId;
      }

      id = R.id.rl_head_bg;
      RelativeLayout rlHeadBg = ViewBindings.findChildViewById(rootView, id);
      if (rlHeadBg == null) {
        break missingId;
      }

      id = R.id.siv_one;
      SubsamplingScaleImageView sivOne = ViewBindings.findChildViewById(rootView, id);
      if (sivOne == null) {
        break missingId;
      }

      id = R.id.topBarView;
      TopBarView topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      id = R.id.tv_check_interior;
      TextView tvCheckInterior = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckInterior == null) {
        break missingId;
      }

      id = R.id.tv_description_of_rights;
      TextView tvDescriptionOfRights = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionOfRights == null) {
        break missingId;
      }

      id = R.id.tv_order_tips;
      TextView tvOrderTips = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderTips == null) {
        break missingId;
      }

      id = R.id.web_view;
      // The web view is the last id checked, so a missing web view is reported only when all
      // seventeen earlier lookups succeeded.
      WebViewWrapperNoClick webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Reached only when none of the eighteen lookups returned null.
      return new ActivityBlindRushBuyBinding((FrameLayout) rootView, givText, headImage,
          layoutImage, layoutImage1, layoutImage2, layoutImage3, layoutImage4, layoutImage5,
          layoutImage6, layoutImage7, nestedScrollview, rlHeadBg, sivOne, topBarView,
          tvCheckInterior, tvDescriptionOfRights, tvOrderTips, webView);
    }
    // getResourceName converts the int id into a readable resource name so the message shows which
    // layout id was missing, not a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
