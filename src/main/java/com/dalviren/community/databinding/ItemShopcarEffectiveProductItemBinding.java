/*
 * Holds direct references to the views inside the item_shopcar_effective_product_item layout,
 * whose root is a LinearLayout, so callers reach each child without their own id lookups. Both
 * inflate overloads create the view tree and then pass it to bind, and bind can also be called on
 * a tree inflated elsewhere. Either way, bind finds all seventeen listed children and only then
 * calls the constructor. The fields are final and set once, so each binding stays tied to the one
 * tree it was built from.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.quantityview.QuantityView;
import com.dalviren.community.R;

public final class ItemShopcarEffectiveProductItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView flagLocate;

  /**
   * Exposed only as View, not as an image type, so code that needs image-specific calls must cast
   * it itself.
   */
  @NonNull
  public final View ivCover;

  @NonNull
  public final LinearLayout layoutProductDetail;

  @NonNull
  public final RelativeLayout layoutProductEdit;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final QuantityView quantityView;

  /**
   * A CheckBox, so its selection is read and set through the CheckBox checked state.
   */
  @NonNull
  public final CheckBox radioSelect;

  @NonNull
  public final TextView tipLimitCash;

  @NonNull
  public final TextView tvBgItem;

  @NonNull
  public final TextView tvBuyCount;

  @NonNull
  public final TextView tvChoose;

  @NonNull
  public final TextView tvEditChoose;

  @NonNull
  public final TextView tvOriginPriceUnit;

  @NonNull
  public final TextView tvPriceBreak;

  @NonNull
  public final TextView tvPriceUnit;

  @NonNull
  public final TextView tvTitle;

  /**
   * Stores the references as given, without any lookup or check, so a caller using it directly
   * must pass children of the given root; bind is the path that verifies them.
   */
  public ItemShopcarEffectiveProductItemBinding(@NonNull LinearLayout rootView,
      @NonNull View bottomLine, @NonNull ImageView flagLocate, @NonNull View ivCover,
      @NonNull LinearLayout layoutProductDetail, @NonNull RelativeLayout layoutProductEdit,
      @NonNull LinearLayout llContent, @NonNull QuantityView quantityView,
      @NonNull CheckBox radioSelect, @NonNull TextView tipLimitCash, @NonNull TextView tvBgItem,
      @NonNull TextView tvBuyCount, @NonNull TextView tvChoose, @NonNull TextView tvEditChoose,
      @NonNull TextView tvOriginPriceUnit, @NonNull TextView tvPriceBreak,
      @NonNull TextView tvPriceUnit, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.flagLocate = flagLocate;
    this.ivCover = ivCover;
    this.layoutProductDetail = layoutProductDetail;
    this.layoutProductEdit = layoutProductEdit;
    this.llContent = llContent;
    this.quantityView = quantityView;
    this.radioSelect = radioSelect;
    this.tipLimitCash = tipLimitCash;
    this.tvBgItem = tvBgItem;
    this.tvBuyCount = tvBuyCount;
    this.tvChoose = tvChoose;
    this.tvEditChoose = tvEditChoose;
    this.tvOriginPriceUnit = tvOriginPriceUnit;
    this.tvPriceBreak = tvPriceBreak;
    this.tvPriceUnit = tvPriceUnit;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // The root LinearLayout is the view a caller adds to a container; every other field lies below
    // it.
    return rootView;
  }

  @NonNull
  public static ItemShopcarEffectiveProductItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Passes no parent and no attach request, so the root is built without layout parameters from
    // any container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShopcarEffectiveProductItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, since with attach it would return the parent rather
    // than the new root; the parent is used only to build fitting layout parameters.
    View root = inflater.inflate(R.layout.item_shopcar_effective_product_item, parent, false);
    // Attaching happens here instead, so a caller passing true must also pass a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopcarEffectiveProductItemBinding bind(@NonNull View rootView) {
    // Declared outside the block so that, after a break, it still holds the id of the child that
    // was not found.
    int id;
    // Each step stores the id before searching, and the first failed lookup breaks out to the
    // throw, skipping the rest; if both flagLocate and tvTitle were absent, id would hold
    // R.id.flagLocate and only that name would appear in the message.
    missingId: {
      id = R.id.bottomLine;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.flagLocate;
      ImageView flagLocate = ViewBindings.findChildViewById(rootView, id);
      if (flagLocate == null) {
        break missingId;
      }

      id = R.id.ivCover;
      View ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.layout_product_detail;
      LinearLayout layoutProductDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutProductDetail == null) {
        break missingId;
      }

      id = R.id.layout_product_edit;
      RelativeLayout layoutProductEdit = ViewBindings.findChildViewById(rootView, id);
      if (layoutProductEdit == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.quantityView;
      QuantityView quantityView = ViewBindings.findChildViewById(rootView, id);
      if (quantityView == null) {
        break missingId;
      }

      id = R.id.radio_select;
      CheckBox radioSelect = ViewBindings.findChildViewById(rootView, id);
      if (radioSelect == null) {
        break missingId;
      }

      id = R.id.tip_limit_cash;
      TextView tipLimitCash = ViewBindings.findChildViewById(rootView, id);
      if (tipLimitCash == null) {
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

      id = R.id.tv_edit_choose;
      TextView tvEditChoose = ViewBindings.findChildViewById(rootView, id);
      if (tvEditChoose == null) {
        break missingId;
      }

      id = R.id.tvOriginPriceUnit;
      TextView tvOriginPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginPriceUnit == null) {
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

      // Every lookup succeeded by this point; the cast requires the root to be a LinearLayout and
      // throws ClassCastException otherwise.
      return new ItemShopcarEffectiveProductItemBinding((LinearLayout) rootView, bottomLine,
          flagLocate, ivCover, layoutProductDetail, layoutProductEdit, llContent, quantityView,
          radioSelect, tipLimitCash, tvBgItem, tvBuyCount, tvChoose, tvEditChoose, tvOriginPriceUnit,
          tvPriceBreak, tvPriceUnit, tvTitle);
    }
    // Reached only after a break; the numeric id is turned into its full resource name so the
    // message names the absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
