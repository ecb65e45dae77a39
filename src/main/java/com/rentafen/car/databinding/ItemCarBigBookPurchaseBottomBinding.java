/*
 * Binds the image and text views of the item_car_big_book_purchase_bottom layout, whose root view
 * also fills clMoreWay, so that field is the root itself. bind casts the root first and then looks
 * up the two children by id. It throws NullPointerException naming the first one missing. The
 * inflate overloads create the layout and then call bind.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;

public final class ItemCarBigBookPurchaseBottomBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Refers to the same ConstraintLayout as rootView, because bind assigns it from the root rather
   * than by lookup.
   */
  @NonNull
  public final ConstraintLayout clMoreWay;

  @NonNull
  public final ImageView ivRight;

  @NonNull
  public final TextView tvMorePurchase;

  public ItemCarBigBookPurchaseBottomBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clMoreWay, @NonNull ImageView ivRight,
      @NonNull TextView tvMorePurchase) {
    this.rootView = rootView;
    this.clMoreWay = clMoreWay;
    this.ivRight = ivRight;
    this.tvMorePurchase = tvMorePurchase;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarBigBookPurchaseBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarBigBookPurchaseBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.item_car_big_book_purchase_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarBigBookPurchaseBottomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before any id is assigned, so a root that is not a ConstraintLayout throws
      // ClassCastException before either child is checked. Every path that breaks assigns id
      // first, so id is always set when the message is built.
      ConstraintLayout clMoreWay = (ConstraintLayout) rootView;

      id = R.id.iv_right;
      ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
      if (ivRight == null) {
        break missingId;
      }

      id = R.id.tv_more_purchase;
      TextView tvMorePurchase = ViewBindings.findChildViewById(rootView, id);
      if (tvMorePurchase == null) {
        break missingId;
      }

      // rootView and clMoreWay receive the same object, so layout changes made through one are
      // seen through the other.
      return new ItemCarBigBookPurchaseBottomBinding((ConstraintLayout) rootView, clMoreWay,
          ivRight, tvMorePurchase);
    }
    // Only reached by a break, so id names the first of iv_right or tv_more_purchase that was not
    // found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
