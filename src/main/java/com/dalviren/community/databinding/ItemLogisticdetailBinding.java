/*
 * Maps the item_logisticdetail layout, a ConstraintLayout row with a guideline, a dot image, two
 * text fields and two divider views, to final fields. Both inflate overloads end in bind. bind
 * finds the six children by id in declaration order, then either returns the filled binding or
 * throws a NullPointerException naming the first missing id. No state is kept beyond the view
 * references.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviren.community.R;

public final class ItemLogisticdetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * The guideline is a layout helper child but is required like the others, so removing it from
   * the layout makes bind throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivDot;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTimeName;

  /**
   * Both dividers are plain Views, so any type-specific use needs a cast by the caller.
   */
  @NonNull
  public final View vLongDivider;

  @NonNull
  public final View vTopDivider;

  public ItemLogisticdetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideline, @NonNull ImageView ivDot, @NonNull TextView tvContent,
      @NonNull TextView tvTimeName, @NonNull View vLongDivider, @NonNull View vTopDivider) {
    this.rootView = rootView;
    this.guideline = guideline;
    this.ivDot = ivDot;
    this.tvContent = tvContent;
    this.tvTimeName = tvTimeName;
    this.vLongDivider = vLongDivider;
    this.vTopDivider = vTopDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLogisticdetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLogisticdetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_logisticdetail, parent, false);
    // With attachToParent true and a null parent, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLogisticdetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.guideline;
      // Each result is cast to its declared type on assignment, so a view found under an id but of
      // another type throws ClassCastException instead of the missing-view error.
      Guideline guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.iv_dot;
      ImageView ivDot = ViewBindings.findChildViewById(rootView, id);
      if (ivDot == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTimeName;
      TextView tvTimeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeName == null) {
        break missingId;
      }

      id = R.id.vLongDivider;
      View vLongDivider = ViewBindings.findChildViewById(rootView, id);
      if (vLongDivider == null) {
        break missingId;
      }

      id = R.id.vTopDivider;
      View vTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (vTopDivider == null) {
        break missingId;
      }

      // rootView is cast to ConstraintLayout only here, after all six children were found.
      return new ItemLogisticdetailBinding((ConstraintLayout) rootView, guideline, ivDot, tvContent,
          tvTimeName, vLongDivider, vTopDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // For example, with iv_dot absent the break leaves id at R.id.iv_dot, and the message ends in
    // that resource's full name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
