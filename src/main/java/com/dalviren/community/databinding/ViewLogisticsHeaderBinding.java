/*
 * Gives typed access to the view_logistics_header layout. Under a ConstraintLayout root it holds a
 * single-goods image, a goods name, a goods count and a one-goods text view, two RecyclerView
 * lists, and two inner ConstraintLayout groups. inflate builds the layout and passes its root to
 * bind. bind resolves eight required children by id in field order and either returns the binding
 * or throws, naming the first id it could not find. The binding only holds references and sets no
 * text, adapters or visibility on them.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviren.community.R;

public final class ViewLogisticsHeaderBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSingleGoods;

  @NonNull
  public final RecyclerView rvMultiplePackage;

  @NonNull
  public final RecyclerView rvSinglePackage;

  @NonNull
  public final TextView tvGoodName;

  @NonNull
  public final TextView tvGoodsCount;

  @NonNull
  public final TextView tvOneGoods;

  @NonNull
  public final ConstraintLayout vSingleGoods;

  @NonNull
  public final ConstraintLayout vSinglePackage;

  /**
   * Assigns the nine references as given, with no checks; bind is the only place that verifies
   * them.
   */
  public ViewLogisticsHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSingleGoods, @NonNull RecyclerView rvMultiplePackage,
      @NonNull RecyclerView rvSinglePackage, @NonNull TextView tvGoodName,
      @NonNull TextView tvGoodsCount, @NonNull TextView tvOneGoods,
      @NonNull ConstraintLayout vSingleGoods, @NonNull ConstraintLayout vSinglePackage) {
    this.rootView = rootView;
    this.ivSingleGoods = ivSingleGoods;
    this.rvMultiplePackage = rvMultiplePackage;
    this.rvSinglePackage = rvSinglePackage;
    this.tvGoodName = tvGoodName;
    this.tvGoodsCount = tvGoodsCount;
    this.tvOneGoods = tvOneGoods;
    this.vSingleGoods = vSingleGoods;
    this.vSinglePackage = vSinglePackage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLogisticsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLogisticsHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root while still using parent for layout params.
    // addView runs only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_logistics_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLogisticsHeaderBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Searches in field order and stops at the first null. For example, if rv_singlePackage is
    // missing, iv_singleGoods and rv_multiplePackage are found, id stays at R.id.rv_singlePackage,
    // and the five later views are never searched. Because of this order, only one missing view is
    // reported per failure even when several are absent.
    missingId: {
      id = R.id.iv_singleGoods;
      ImageView ivSingleGoods = ViewBindings.findChildViewById(rootView, id);
      if (ivSingleGoods == null) {
        break missingId;
      }

      id = R.id.rv_multiplePackage;
      RecyclerView rvMultiplePackage = ViewBindings.findChildViewById(rootView, id);
      if (rvMultiplePackage == null) {
        break missingId;
      }

      id = R.id.rv_singlePackage;
      RecyclerView rvSinglePackage = ViewBindings.findChildViewById(rootView, id);
      if (rvSinglePackage == null) {
        break missingId;
      }

      id = R.id.tv_goodName;
      TextView tvGoodName = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodName == null) {
        break missingId;
      }

      id = R.id.tv_goodsCount;
      TextView tvGoodsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvGoodsCount == null) {
        break missingId;
      }

      id = R.id.tv_oneGoods;
      TextView tvOneGoods = ViewBindings.findChildViewById(rootView, id);
      if (tvOneGoods == null) {
        break missingId;
      }

      id = R.id.vSingleGoods;
      ConstraintLayout vSingleGoods = ViewBindings.findChildViewById(rootView, id);
      if (vSingleGoods == null) {
        break missingId;
      }

      id = R.id.vSinglePackage;
      ConstraintLayout vSinglePackage = ViewBindings.findChildViewById(rootView, id);
      if (vSinglePackage == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; another root type throws ClassCastException here,
      // after all eight children were found.
      return new ViewLogisticsHeaderBinding((ConstraintLayout) rootView, ivSingleGoods,
          rvMultiplePackage, rvSinglePackage, tvGoodName, tvGoodsCount, tvOneGoods, vSingleGoods,
          vSinglePackage);
    }
    // Builds the message from the resource name of the id held at the break, so it names the view
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
