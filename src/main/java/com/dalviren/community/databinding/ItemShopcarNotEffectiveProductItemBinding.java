/*
 * Binds the seven required children of the item_shopcar_not_effective_product_item layout, a
 * LinearLayout-rooted tree, to final fields. Either inflate overload builds the tree and hands it
 * to bind, which may also be called on a tree inflated elsewhere. bind looks up every child,
 * builds the binding only when all exist, and otherwise throws. Unlike the effective item binding,
 * it holds no checkbox, quantity view or edit area.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviren.community.R;

public final class ItemShopcarNotEffectiveProductItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as plain View, so image-specific calls need a cast by the caller.
   */
  @NonNull
  public final View ivCover;

  @NonNull
  public final TextView tvBgItem;

  @NonNull
  public final TextView tvBuyCount;

  @NonNull
  public final TextView tvChoose;

  @NonNull
  public final TextView tvPriceBreak;

  @NonNull
  public final TextView tvPriceUnit;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only stores the references; no check is done here, so bind is the route that guarantees they
   * belong to the given root.
   */
  public ItemShopcarNotEffectiveProductItemBinding(@NonNull LinearLayout rootView,
      @NonNull View ivCover, @NonNull TextView tvBgItem, @NonNull TextView tvBuyCount,
      @NonNull TextView tvChoose, @NonNull TextView tvPriceBreak, @NonNull TextView tvPriceUnit,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvBgItem = tvBgItem;
    this.tvBuyCount = tvBuyCount;
    this.tvChoose = tvChoose;
    this.tvPriceBreak = tvPriceBreak;
    this.tvPriceUnit = tvPriceUnit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopcarNotEffectiveProductItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShopcarNotEffectiveProductItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the item root, not the parent; the parent
    // only supplies layout parameters, and attaching, when asked, is done by addView, which needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.item_shopcar_not_effective_product_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopcarNotEffectiveProductItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id first, so when one comes back null the break leaves id pointing
    // at that child and the later lookups are skipped.
    missingId: {
      id = R.id.ivCover;
      View ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tv_bg_item;
      TextView tvBgItem = ViewBindings.findChildViewById(rootView, id);
      if (tvBgItem == null) {
        break missingId;
      }

      id = R.id.tvBuyCount;
      TextView tvBuyCount = ViewBindings.findChildViewById(rootView, id);
      if (tvBuyCount == null) {
        break missingId;
      }

      id = R.id.tvChoose;
      TextView tvChoose = ViewBindings.findChildViewById(rootView, id);
      if (tvChoose == null) {
        break missingId;
      }

      id = R.id.tvPriceBreak;
      TextView tvPriceBreak = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceBreak == null) {
        break missingId;
      }

      id = R.id.tvPriceUnit;
      TextView tvPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceUnit == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root type throws ClassCastException.
      return new ItemShopcarNotEffectiveProductItemBinding((LinearLayout) rootView, ivCover,
          tvBgItem, tvBuyCount, tvChoose, tvPriceBreak, tvPriceUnit, tvTitle);
    }
    // Converts the remembered id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
