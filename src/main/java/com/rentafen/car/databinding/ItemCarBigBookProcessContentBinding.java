/*
 * Holds the icon, two text views and two plain views of the item_car_big_book_process_content
 * layout, under a ConstraintLayout root. inflate always hands the new root to bind. bind checks
 * that all five children exist before building the binding, and the constructor assigns the fields
 * it receives. If a child is missing, the exception names the first id not found, in the order
 * checked.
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

public final class ItemCarBigBookProcessContentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvProcessName;

  @NonNull
  public final TextView tvProcessTime;

  /**
   * Typed as plain View, so any widget with the view_bottom id satisfies the lookup.
   */
  @NonNull
  public final View viewBottom;

  /**
   * Also a plain View; bind requires it to exist but not to be any particular subclass.
   */
  @NonNull
  public final View viewHeader;

  /**
   * Stores the views without checking them; only bind ensures they are non-null children of
   * rootView.
   */
  public ItemCarBigBookProcessContentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivIcon, @NonNull TextView tvProcessName, @NonNull TextView tvProcessTime,
      @NonNull View viewBottom, @NonNull View viewHeader) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvProcessName = tvProcessName;
    this.tvProcessTime = tvProcessTime;
    this.viewBottom = viewBottom;
    this.viewHeader = viewHeader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarBigBookProcessContentBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment, so the caller decides where the root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarBigBookProcessContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params at this point. Attaching happens
    // afterwards with addView when requested, and that throws NullPointerException if parent is
    // null.
    View root = inflater.inflate(R.layout.item_car_big_book_process_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarBigBookProcessContentBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so if iv_icon is found but tv_process_name is not, id is
    // R.id.tv_process_name when control leaves this block.
    missingId: {
      id = R.id.iv_icon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tv_process_name;
      TextView tvProcessName = ViewBindings.findChildViewById(rootView, id);
      if (tvProcessName == null) {
        break missingId;
      }

      id = R.id.tv_process_time;
      TextView tvProcessTime = ViewBindings.findChildViewById(rootView, id);
      if (tvProcessTime == null) {
        break missingId;
      }

      id = R.id.view_bottom;
      View viewBottom = ViewBindings.findChildViewById(rootView, id);
      if (viewBottom == null) {
        break missingId;
      }

      id = R.id.view_header;
      View viewHeader = ViewBindings.findChildViewById(rootView, id);
      if (viewHeader == null) {
        break missingId;
      }

      // Requires a ConstraintLayout root; a root of another type throws ClassCastException even
      // after all five lookups succeed.
      return new ItemCarBigBookProcessContentBinding((ConstraintLayout) rootView, ivIcon,
          tvProcessName, tvProcessTime, viewBottom, viewHeader);
    }
    // Converts the failing id to its resource name so the message identifies the layout child that
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
