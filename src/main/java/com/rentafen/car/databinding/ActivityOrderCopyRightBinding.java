/*
 * Holds typed references to the views of the activity_order_copy_right layout, whose top-level
 * view is a LinearLayout. The first inflate overload forwards to the second, which builds the view
 * tree and hands it to bind; bind also accepts a tree inflated elsewhere. bind looks up nine child
 * ids in a fixed order and throws on the first one it cannot find, so an instance returned by bind
 * has every field set. The included bottom_num_layout is wrapped in its own
 * BottomPickNumLayoutBinding instead of being stored as a raw view.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;

public final class ActivityOrderCopyRightBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Nested binding for the included bottom_num_layout, so the views inside that include are
   * reached through this object, not through fields of this class.
   */
  @NonNull
  public final BottomPickNumLayoutBinding bottomNumLayout;

  @NonNull
  public final TextView goCarTab;

  @NonNull
  public final LinearLayout imageLayout;

  @NonNull
  public final LinearLayout lineOrderEquity;

  @NonNull
  public final NestedScrollView nestedScrollview;

  @NonNull
  public final TextView rightsTips;

  @NonNull
  public final TextView rightsTitle;

  @NonNull
  public final TextView tvNeedOrderDrawback;

  @NonNull
  public final TextView tvRefund;

  /**
   * Stores the given views as they are, with no checks; bind is the path that finds them in one
   * tree and rejects nulls before calling this.
   */
  public ActivityOrderCopyRightBinding(@NonNull LinearLayout rootView,
      @NonNull BottomPickNumLayoutBinding bottomNumLayout, @NonNull TextView goCarTab,
      @NonNull LinearLayout imageLayout, @NonNull LinearLayout lineOrderEquity,
      @NonNull NestedScrollView nestedScrollview, @NonNull TextView rightsTips,
      @NonNull TextView rightsTitle, @NonNull TextView tvNeedOrderDrawback,
      @NonNull TextView tvRefund) {
    this.rootView = rootView;
    this.bottomNumLayout = bottomNumLayout;
    this.goCarTab = goCarTab;
    this.imageLayout = imageLayout;
    this.lineOrderEquity = lineOrderEquity;
    this.nestedScrollview = nestedScrollview;
    this.rightsTips = rightsTips;
    this.rightsTitle = rightsTitle;
    this.tvNeedOrderDrawback = tvNeedOrderDrawback;
    this.tvRefund = tvRefund;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityOrderCopyRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to the inflater with attach set to false, so the root gets layout params
   * from the parent without being added to it. It is then added by hand only when attachToParent
   * is true, which needs a non-null parent or addView throws.
   */
  @NonNull
  public static ActivityOrderCopyRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_order_copy_right, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityOrderCopyRightBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after any break it still holds the id whose
    // lookup just failed.
    int id;
    missingId: {
      id = R.id.bottom_num_layout;
      View bottomNumLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomNumLayout == null) {
        break missingId;
      }
      // The included layout is bound as soon as its root view is found, before any of the later
      // ids are checked.
      BottomPickNumLayoutBinding binding_bottomNumLayout = BottomPickNumLayoutBinding.bind(bottomNumLayout);

      id = R.id.go_car_tab;
      TextView goCarTab = ViewBindings.findChildViewById(rootView, id);
      if (goCarTab == null) {
        break missingId;
      }

      id = R.id.image_layout;
      LinearLayout imageLayout = ViewBindings.findChildViewById(rootView, id);
      if (imageLayout == null) {
        break missingId;
      }

      id = R.id.line_order_equity;
      LinearLayout lineOrderEquity = ViewBindings.findChildViewById(rootView, id);
      if (lineOrderEquity == null) {
        break missingId;
      }

      id = R.id.nestedScrollview;
      NestedScrollView nestedScrollview = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollview == null) {
        break missingId;
      }

      id = R.id.rightsTips;
      TextView rightsTips = ViewBindings.findChildViewById(rootView, id);
      if (rightsTips == null) {
        break missingId;
      }

      id = R.id.rightsTitle;
      TextView rightsTitle = ViewBindings.findChildViewById(rootView, id);
      if (rightsTitle == null) {
        break missingId;
      }

      id = R.id.tvNeedOrderDrawback;
      TextView tvNeedOrderDrawback = ViewBindings.findChildViewById(rootView, id);
      if (tvNeedOrderDrawback == null) {
        break missingId;
      }

      id = R.id.tv_refund;
      TextView tvRefund = ViewBindings.findChildViewById(rootView, id);
      if (tvRefund == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast requires the layout's top-level
      // view to be a LinearLayout, and any other type throws ClassCastException here.
      return new ActivityOrderCopyRightBinding((LinearLayout) rootView, binding_bottomNumLayout,
          goCarTab, imageLayout, lineOrderEquity, nestedScrollview, rightsTips, rightsTitle,
          tvNeedOrderDrawback, tvRefund);
    }
    // Example: if go_car_tab is absent, the block breaks with id = R.id.go_car_tab, and
    // getResourceName gives its full name in package:type/entry form for the message. Only the
    // first missing id in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
