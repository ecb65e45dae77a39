/*
 * Holds typed references to the views of the item_car_big_book_purchase_way layout. Either inflate
 * method builds the view tree and passes its root to bind. bind finds each required child and
 * throws a NullPointerException naming the first one it cannot find; otherwise it hands them all
 * to the constructor. The root is exposed twice, as rootView and clPurchaseWay.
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

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

public final class ItemCarBigBookPurchaseWayBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind casts the root itself into this field.
   */
  @NonNull
  public final ConstraintLayout clPurchaseWay;

  @NonNull
  public final ImageView ivInfo;

  @NonNull
  public final MediumBoldTextView tvPayMoney;

  @NonNull
  public final TextView tvPayTips;

  @NonNull
  public final MediumBoldTextView tvPayType;

  /**
   * Arguments are positional and stored without checks. Swapping the two MediumBoldTextView
   * parameters would still compile but bind the wrong views.
   */
  public ItemCarBigBookPurchaseWayBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clPurchaseWay, @NonNull ImageView ivInfo,
      @NonNull MediumBoldTextView tvPayMoney, @NonNull TextView tvPayTips,
      @NonNull MediumBoldTextView tvPayType) {
    this.rootView = rootView;
    this.clPurchaseWay = clPurchaseWay;
    this.ivInfo = ivInfo;
    this.tvPayMoney = tvPayMoney;
    this.tvPayTips = tvPayTips;
    this.tvPayType = tvPayType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarBigBookPurchaseWayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarBigBookPurchaseWayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it, while attaching stays with the
    // addView below. With attachToParent true, parent must be non-null or addView fails.
    View root = inflater.inflate(R.layout.item_car_big_book_purchase_way, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarBigBookPurchaseWayBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported below.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException instead of the missing-view error.
      ConstraintLayout clPurchaseWay = (ConstraintLayout) rootView;

      id = R.id.iv_info;
      ImageView ivInfo = ViewBindings.findChildViewById(rootView, id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.tv_pay_money;
      MediumBoldTextView tvPayMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvPayMoney == null) {
        break missingId;
      }

      id = R.id.tv_pay_tips;
      TextView tvPayTips = ViewBindings.findChildViewById(rootView, id);
      if (tvPayTips == null) {
        break missingId;
      }

      id = R.id.tv_pay_type;
      MediumBoldTextView tvPayType = ViewBindings.findChildViewById(rootView, id);
      if (tvPayType == null) {
        break missingId;
      }

      return new ItemCarBigBookPurchaseWayBinding((ConstraintLayout) rootView, clPurchaseWay,
          ivInfo, tvPayMoney, tvPayTips, tvPayType);
    }
    // Reached only through a break, so id holds the first child that was not found.
    // getResourceName turns it into a readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
