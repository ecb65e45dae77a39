/*
 * Binds the item_package_goods_img layout, whose ConstraintLayout root holds one required
 * ImageView. inflate creates the tree and passes it to bind, which looks up that child and stores
 * both in final fields.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviren.community.R;

public final class ItemPackageGoodsImgBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivGoodsImg;

  public ItemPackageGoodsImgBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivGoodsImg) {
    this.rootView = rootView;
    this.ivGoodsImg = ivGoodsImg;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPackageGoodsImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root takes layout params from parent without being attached; addView runs only when
   * attachToParent is true, which needs a non-null parent.
   */
  @NonNull
  public static ItemPackageGoodsImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_package_goods_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPackageGoodsImgBinding bind(@NonNull View rootView) {
    // With a single child there is no block to break out of, so a missing view throws right away,
    // naming iv_goodsImg by its resource name.
    int id = R.id.iv_goodsImg;
    ImageView ivGoodsImg = ViewBindings.findChildViewById(rootView, id);
    if (ivGoodsImg == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Fails with ClassCastException if the root handed to bind is not a ConstraintLayout.
    return new ItemPackageGoodsImgBinding((ConstraintLayout) rootView, ivGoodsImg);
  }
}
