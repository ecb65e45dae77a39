/*
 * Binds the item_after_sales_customer_content layout, which has a ConstraintLayout root, to eight
 * typed children: a CirclePointView, three ImageViews and four TextViews. Callers either inflate
 * the layout, which routes the new root through bind, or call bind on a root they already hold.
 * bind searches the eight ids in declaration order and builds the object only when every one is
 * present, so no field of a returned binding is null. Otherwise it throws a NullPointerException
 * naming the first absent view.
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
import com.rentafen.car.carpurchase.view.CirclePointView;

public final class ItemAfterSalesCustomerContentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Typed as CirclePointView, so the view carrying this id must be that class or a subclass, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CirclePointView circlePointView;

  @NonNull
  public final ImageView ivChat;

  @NonNull
  public final ImageView ivHeader;

  @NonNull
  public final ImageView ivVideo;

  @NonNull
  public final TextView tvDes;

  @NonNull
  public final TextView tvLabelOne;

  @NonNull
  public final TextView tvLabelTwo;

  @NonNull
  public final TextView tvName;

  /**
   * Plain assignment of the given views, with no checks.
   */
  public ItemAfterSalesCustomerContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CirclePointView circlePointView, @NonNull ImageView ivChat,
      @NonNull ImageView ivHeader, @NonNull ImageView ivVideo, @NonNull TextView tvDes,
      @NonNull TextView tvLabelOne, @NonNull TextView tvLabelTwo, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.circlePointView = circlePointView;
    this.ivChat = ivChat;
    this.ivHeader = ivHeader;
    this.ivVideo = ivVideo;
    this.tvDes = tvDes;
    this.tvLabelOne = tvLabelOne;
    this.tvLabelTwo = tvLabelTwo;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAfterSalesCustomerContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAfterSalesCustomerContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false, so the result is this layout's root even when a parent is
    // given.
    View root = inflater.inflate(R.layout.item_after_sales_customer_content, parent, false);
    // parent must be non-null here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAfterSalesCustomerContentBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by resource name.
    int id;
    // id is rewritten before every search, so the value left after a break identifies the failing
    // view. For example, if iv_chat is missing, id stays R.id.iv_chat and the remaining six
    // lookups are skipped.
    missingId: {
      id = R.id.circlePointView;
      // Returns null if no view below rootView carries this id.
      CirclePointView circlePointView = ViewBindings.findChildViewById(rootView, id);
      if (circlePointView == null) {
        break missingId;
      }

      id = R.id.iv_chat;
      ImageView ivChat = ViewBindings.findChildViewById(rootView, id);
      if (ivChat == null) {
        break missingId;
      }

      id = R.id.iv_header;
      ImageView ivHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivHeader == null) {
        break missingId;
      }

      id = R.id.iv_video;
      ImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
      if (ivVideo == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      id = R.id.tv_label_one;
      TextView tvLabelOne = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelOne == null) {
        break missingId;
      }

      id = R.id.tv_label_two;
      TextView tvLabelTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelTwo == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The root cast needs a ConstraintLayout.
      return new ItemAfterSalesCustomerContentBinding((ConstraintLayout) rootView, circlePointView,
          ivChat, ivHeader, ivVideo, tvDes, tvLabelOne, tvLabelTwo, tvName);
    }
    // The resource name gives a readable package:type/entry identifier in the error instead of the
    // integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
