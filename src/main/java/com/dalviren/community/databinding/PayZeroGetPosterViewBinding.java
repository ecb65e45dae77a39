/*
 * Binds the pay_zero_get_poster_view layout, exposing its FrameLayout root and nine child views
 * found by id. Both inflate methods end in bind. bind either returns a binding whose every field
 * is non-null, or throws an exception naming the first id it could not find. The binding only
 * holds references; setting text or images on the views is left to the caller.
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

public final class PayZeroGetPosterViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout bottomView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final LinearLayout middleView;

  @NonNull
  public final RelativeLayout priceLayout;

  @NonNull
  public final ImageView qrCodeImg;

  @NonNull
  public final TextView tvGoodsName;

  @NonNull
  public final TextView tvOriginalPrice;

  @NonNull
  public final MediumBoldTextView tvPriceScore;

  @NonNull
  public final MediumBoldTextView tvSymbol;

  /**
   * Arguments follow the order in which bind finds them; the constructor stores them without
   * checks.
   */
  public PayZeroGetPosterViewBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout bottomView, @NonNull ImageView ivCover,
      @NonNull LinearLayout middleView, @NonNull RelativeLayout priceLayout,
      @NonNull ImageView qrCodeImg, @NonNull TextView tvGoodsName,
      @NonNull TextView tvOriginalPrice, @NonNull MediumBoldTextView tvPriceScore,
      @NonNull MediumBoldTextView tvSymbol) {
    this.rootView = rootView;
    this.bottomView = bottomView;
    this.ivCover = ivCover;
    this.middleView = middleView;
    this.priceLayout = priceLayout;
    this.qrCodeImg = qrCodeImg;
    this.tvGoodsName = tvGoodsName;
    this.tvOriginalPrice = tvOriginalPrice;
    this.tvPriceScore = tvPriceScore;
    this.tvSymbol = tvSymbol;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayZeroGetPosterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayZeroGetPosterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params; attaching happens through addView so that bind
    // receives the layout root, which is why attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.pay_zero_get_poster_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayZeroGetPosterViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Nine lookups run in declaration order. If the layout lacks only R.id.tvOriginalPrice, the
    // first six succeed, id is left at that value, and tvPriceScore and tvSymbol are never
    // searched.
    missingId: {
      // The resource id has a double underscore while the field is bottomView, so searching the
      // layout by the field name will not find this id.
      id = R.id.bottom__view;
      LinearLayout bottomView = ViewBindings.findChildViewById(rootView, id);
      if (bottomView == null) {
        break missingId;
      }

      id = R.id.ivCover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      // Resource ids middle_view and price_layout map to the fields middleView and priceLayout.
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

      id = R.id.qrCodeImg;
      ImageView qrCodeImg = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImg == null) {
        break missingId;
      }

      id = R.id.tvGoodsName;
      TextView tvGoodsName = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsName == null) {
        break missingId;
      }

      id = R.id.tvOriginalPrice;
      TextView tvOriginalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalPrice == null) {
        break missingId;
      }

      id = R.id.tvPriceScore;
      // The generic lookup casts to the declared type at this assignment, so a view with this id
      // but of another class throws ClassCastException instead of breaking out of the block.
      MediumBoldTextView tvPriceScore = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceScore == null) {
        break missingId;
      }

      id = R.id.tvSymbol;
      MediumBoldTextView tvSymbol = ViewBindings.findChildViewById(rootView, id);
      if (tvSymbol == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a FrameLayout.
      return new PayZeroGetPosterViewBinding((FrameLayout) rootView, bottomView, ivCover,
          middleView, priceLayout, qrCodeImg, tvGoodsName, tvOriginalPrice, tvPriceScore,
          tvSymbol);
    }
    // The id still holds the lookup that failed, and getResourceName turns it into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
