/*
 * Binds the pay_zero_get_wx_share_view layout, a FrameLayout root with six child views found by
 * id: an ImageView, a LinearLayout, a RelativeLayout, a TextView and two MediumBoldTextView
 * fields. inflate builds the layout and passes its root to bind. bind returns a binding only when
 * all six views exist, so no field is null; otherwise it throws an exception naming the first
 * missing id. Compared with PayZeroGetPosterViewBinding, it has no bottomView, qrCodeImg or
 * tvOriginalPrice field.
 */
package com.dalviren.community.databinding;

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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.dalviren.community.R;

public final class PayZeroGetWxShareViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final LinearLayout middleView;

  @NonNull
  public final RelativeLayout priceLayout;

  @NonNull
  public final TextView tvGoodsName;

  @NonNull
  public final MediumBoldTextView tvPriceScore;

  @NonNull
  public final MediumBoldTextView tvSymbol;

  /**
   * Stores the views exactly as given; only bind checks that each one was found before calling
   * this.
   */
  public PayZeroGetWxShareViewBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCover,
      @NonNull LinearLayout middleView, @NonNull RelativeLayout priceLayout,
      @NonNull TextView tvGoodsName, @NonNull MediumBoldTextView tvPriceScore,
      @NonNull MediumBoldTextView tvSymbol) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.middleView = middleView;
    this.priceLayout = priceLayout;
    this.tvGoodsName = tvGoodsName;
    this.tvPriceScore = tvPriceScore;
    this.tvSymbol = tvSymbol;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayZeroGetWxShareViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayZeroGetWxShareViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the inflater does not attach, so bind receives the
    // layout root rather than the parent.
    View root = inflater.inflate(R.layout.pay_zero_get_wx_share_view, parent, false);
    // Passing true with a null parent fails here, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayZeroGetWxShareViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // If ivCover is missing, the block is left at once with id equal to R.id.ivCover, and none of
    // the other five views is searched.
    missingId: {
      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // Resource ids middle_view and price_layout are snake case, while their fields are
      // middleView and priceLayout.
      id = R.id.middle_view;
      LinearLayout middleView = ViewBindings.findChildViewById(rootView, id);
      if (middleView == null) {
        break missingId;
      }

      id = R.id.price_layout;
      RelativeLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.tvGoodsName;
      TextView tvGoodsName = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsName == null) {
        break missingId;
      }

      id = R.id.tvPriceScore;
      // The assignment casts to MediumBoldTextView, so a view of another class with this id throws
      // ClassCastException.
      MediumBoldTextView tvPriceScore = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceScore == null) {
        break missingId;
      }

      id = R.id.tvSymbol;
      MediumBoldTextView tvSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvSymbol == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new PayZeroGetWxShareViewBinding((FrameLayout) rootView, ivCover, middleView,
          priceLayout, tvGoodsName, tvPriceScore, tvSymbol);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
