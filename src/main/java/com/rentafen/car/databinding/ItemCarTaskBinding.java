/*
 * Wraps the item_car_task layout, whose root is a QDShadowAdjustLayout, in typed references. The
 * root is stored twice, as rootView and as rootview. The other five fields come from searches by
 * id. inflate builds the tree and delegates to bind. bind checks each child in turn and throws a
 * NullPointerException with the first absent id, or else calls the constructor.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.lanrifen.commonui.qmui.layout.QMUILinearLayout;
import com.lanrifen.commonui.qmui.view.QDShadowAdjustLayout;
import com.rentafen.car.R;

public final class ItemCarTaskBinding implements ViewBinding {
  @NonNull
  public final QDShadowAdjustLayout rootView;

  @NonNull
  public final TextView flagFree;

  @NonNull
  public final ImageView imageCover;

  /**
   * Differs from rootView only in letter case and holds the same object, because bind fills it by
   * casting the root instead of searching for it.
   */
  @NonNull
  public final QDShadowAdjustLayout rootview;

  /**
   * Found by id as a child, unlike the two root references, so a layout without shasowLayout makes
   * bind throw.
   */
  @NonNull
  public final QMUILinearLayout shasowLayout;

  @NonNull
  public final TextView tvAddShopCar;

  @NonNull
  public final MediumBoldTextView tvTitle;

  public ItemCarTaskBinding(@NonNull QDShadowAdjustLayout rootView, @NonNull TextView flagFree,
      @NonNull ImageView imageCover, @NonNull QDShadowAdjustLayout rootview,
      @NonNull QMUILinearLayout shasowLayout, @NonNull TextView tvAddShopCar,
      @NonNull MediumBoldTextView tvTitle) {
    this.rootView = rootView;
    this.flagFree = flagFree;
    this.imageCover = imageCover;
    this.rootview = rootview;
    this.shasowLayout = shasowLayout;
    this.tvAddShopCar = tvAddShopCar;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public QDShadowAdjustLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached result with no layout parameters from a container, so the caller must add it
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout parameters come from the parent, but the root is attached only by the addView below,
    // and only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_car_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarTaskBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.flag_free;
      TextView flagFree = ViewBindings.findChildViewById(rootView, id);
      if (flagFree == null) {
        break missingId;
      }

      id = R.id.imageCover;
      ImageView imageCover = ViewBindings.findChildViewById(rootView, id);
      if (imageCover == null) {
        break missingId;
      }

      // This cast sits between the lookups. A wrong root type throws ClassCastException only after
      // flag_free and imageCover have been found, and a missing flag_free or imageCover is
      // reported first.
      QDShadowAdjustLayout rootview = (QDShadowAdjustLayout) rootView;

      id = R.id.shasowLayout;
      QMUILinearLayout shasowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shasowLayout == null) {
        break missingId;
      }

      id = R.id.tv_add_shop_car;
      TextView tvAddShopCar = ViewBindings.findChildViewById(rootView, id);
      if (tvAddShopCar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MediumBoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemCarTaskBinding((QDShadowAdjustLayout) rootView, flagFree, imageCover, rootview,
          shasowLayout, tvAddShopCar, tvTitle);
    }
    // Example: if tv_add_shop_car is absent, the earlier lookups and the cast have passed, id
    // holds R.id.tv_add_shop_car, and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
