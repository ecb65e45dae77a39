/*
 * Exposes the seven child views of the item_simple_time_axis layout, whose LinearLayout root holds
 * two images, two text views and three plain views. Either inflate overload creates the tree and
 * forwards the root to bind, which resolves each child by ID in a fixed sequence and builds the
 * binding only when all seven are found. On the first missing view it throws a
 * NullPointerException that carries that view's resource name, so later children are not searched.
 * The public fields are final and set once in the private constructor.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.R;

public final class ItemSimpleTimeAxisBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivDot;

  @NonNull
  public final ImageView ivSuccessFlag;

  @NonNull
  public final View lineSpaceView;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvStatusValue;

  @NonNull
  public final View vBottomDivider;

  @NonNull
  public final View vTopDivider;

  private ItemSimpleTimeAxisBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivDot,
      @NonNull ImageView ivSuccessFlag, @NonNull View lineSpaceView, @NonNull TextView tvDate,
      @NonNull TextView tvStatusValue, @NonNull View vBottomDivider, @NonNull View vTopDivider) {
    this.rootView = rootView;
    this.ivDot = ivDot;
    this.ivSuccessFlag = ivSuccessFlag;
    this.lineSpaceView = lineSpaceView;
    this.tvDate = tvDate;
    this.tvStatusValue = tvStatusValue;
    this.vBottomDivider = vBottomDivider;
    this.vTopDivider = vTopDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSimpleTimeAxisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSimpleTimeAxisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated without being attached and added to parent afterwards, which keeps bind
    // working on the layout root; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_simple_time_axis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSimpleTimeAxisBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run iv_dot, ivSuccessFlag, line_space_view, tv_date, tv_status_value,
    // vBottomDivider, vTopDivider. If tv_date is missing, the first three succeed, id is left as
    // R.id.tv_date, and the remaining three are never searched.
    missingId: {
      id = R.id.iv_dot;
      ImageView ivDot = ViewBindings.findChildViewById(rootView, id);
      if (ivDot == null) {
        break missingId;
      }

      id = R.id.ivSuccessFlag;
      ImageView ivSuccessFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivSuccessFlag == null) {
        break missingId;
      }

      id = R.id.line_space_view;
      View lineSpaceView = ViewBindings.findChildViewById(rootView, id);
      if (lineSpaceView == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_status_value;
      TextView tvStatusValue = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusValue == null) {
        break missingId;
      }

      id = R.id.vBottomDivider;
      View vBottomDivider = ViewBindings.findChildViewById(rootView, id);
      if (vBottomDivider == null) {
        break missingId;
      }

      id = R.id.vTopDivider;
      View vTopDivider = ViewBindings.findChildViewById(rootView, id);
      if (vTopDivider == null) {
        break missingId;
      }

      // All seven children were checked non-null above; rootView must be the layout's LinearLayout
      // root or the cast throws ClassCastException.
      return new ItemSimpleTimeAxisBinding((LinearLayout) rootView, ivDot, ivSuccessFlag,
          lineSpaceView, tvDate, tvStatusValue, vBottomDivider, vTopDivider);
    }
    // Reached only through a break, with id naming the first view that was not found;
    // getResourceName turns it into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
