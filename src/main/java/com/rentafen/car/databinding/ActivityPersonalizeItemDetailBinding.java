/*
 * Holds the views of the personalize item detail screen under a ConstraintLayout root: a BlurView,
 * a SelBottomPriceView, an included bottom-button section, a content LinearLayout, a plain view
 * under half_bg_view, a close icon, a SubsamplingScaleImageView, a cover image, and name and price
 * labels. The inflate overloads build the tree and hand it to bind, which resolves each child by
 * id in field order and wraps the include in its own binding. A missing view ends bind with a
 * NullPointerException naming that view's id, so bind never returns a partly filled binding.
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

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.lanrifen.commonui.blurview.BlurView;
import com.lanrifen.commonui.widget.BiBiImageView;
import com.rentafen.car.R;
import com.rentafen.car.carpurchase.view.SelBottomPriceView;

public final class ActivityPersonalizeItemDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BlurView blurView;

  @NonNull
  public final SelBottomPriceView bottomBar;

  /**
   * Held as the nested binding built from the include's root, so the include's children are
   * reached through it rather than through fields here.
   */
  @NonNull
  public final IncludeBottomBtnLayoutBinding bottomBtn;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Typed as plain View, so the lookup accepts any widget declared under half_bg_view.
   */
  @NonNull
  public final View halfBgView;

  @NonNull
  public final ImageView imClose;

  @NonNull
  public final SubsamplingScaleImageView ivConfigDsc;

  @NonNull
  public final BiBiImageView ivCover;

  @NonNull
  public final MediumBoldTextView tvName;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final TextView tvPrice;

  public ActivityPersonalizeItemDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull BlurView blurView, @NonNull SelBottomPriceView bottomBar,
      @NonNull IncludeBottomBtnLayoutBinding bottomBtn, @NonNull LinearLayout contentLayout,
      @NonNull View halfBgView, @NonNull ImageView imClose,
      @NonNull SubsamplingScaleImageView ivConfigDsc, @NonNull BiBiImageView ivCover,
      @NonNull MediumBoldTextView tvName, @NonNull TextView tvOriginalPrice,
      @NonNull TextView tvPrice) {
    this.rootView = rootView;
    this.blurView = blurView;
    this.bottomBar = bottomBar;
    this.bottomBtn = bottomBtn;
    this.contentLayout = contentLayout;
    this.halfBgView = halfBgView;
    this.imClose = imClose;
    this.ivConfigDsc = ivConfigDsc;
    this.ivCover = ivCover;
    this.tvName = tvName;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPrice = tvPrice;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPersonalizeItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonalizeItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent for layout parameters only; the manual addView below requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_personalize_item_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonalizeItemDetailBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.blurView;
      BlurView blurView = ViewBindings.findChildViewById(rootView, id);
      if (blurView == null) {
        break missingId;
      }

      id = R.id.bottomBar;
      SelBottomPriceView bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.bottomBtn;
      // Looked up as a plain View, since this include root is then handed to the nested binding's
      // bind.
      View bottomBtn = ViewBindings.findChildViewById(rootView, id);
      if (bottomBtn == null) {
        break missingId;
      }
      // The nested bind runs here, before contentLayout and later views are checked, so a view
      // missing inside the include is reported first even if a later top-level view is also
      // missing.
      IncludeBottomBtnLayoutBinding binding_bottomBtn = IncludeBottomBtnLayoutBinding.bind(bottomBtn);

      id = R.id.contentLayout;
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.half_bg_view;
      View halfBgView = ViewBindings.findChildViewById(rootView, id);
      if (halfBgView == null) {
        break missingId;
      }

      id = R.id.imClose;
      ImageView imClose = ViewBindings.findChildViewById(rootView, id);
      if (imClose == null) {
        break missingId;
      }

      id = R.id.iv_configDsc;
      SubsamplingScaleImageView ivConfigDsc = ViewBindings.findChildViewById(rootView, id);
      if (ivConfigDsc == null) {
        break missingId;
      }

      id = R.id.ivCover;
      BiBiImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvName;
      MediumBoldTextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvOriginalPrice;
      TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      // Reached only after all eleven lookups pass; the nested binding is passed in place of the
      // raw include view, and the root cast throws a ClassCastException if the layout's top view
      // is not a ConstraintLayout.
      return new ActivityPersonalizeItemDetailBinding((ConstraintLayout) rootView, blurView,
          bottomBar, binding_bottomBtn, contentLayout, halfBgView, imClose, ivConfigDsc, ivCover,
          tvName, tvOriginalPrice, tvPrice);
    }
    // Example: with every view present except tvPrice, bind gets through ten lookups and the
    // nested bind, then the message ends with id/tvPrice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
