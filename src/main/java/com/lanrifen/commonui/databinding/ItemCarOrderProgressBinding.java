/*
 * Binds the item_car_order_progress layout, a ConstraintLayout root holding two plain line views,
 * an image view, a nested RecyclerView and a text view. The inflate methods build the tree and
 * give its root to bind, which resolves the five children in a fixed order and casts the root. A
 * binding is only returned when all five exist; otherwise a NullPointerException names the first
 * missing ID.
 */
package com.lanrifen.commonui.databinding;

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

import com.lanrifen.commonui.R;

public final class ItemCarOrderProgressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, as is topLine, so only View methods are available on them without a
   * cast.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final ImageView ivPoint;

  /**
   * The nested list is exposed as found; this class sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView rvOrderProgressSub;

  @NonNull
  public final View topLine;

  @NonNull
  public final TextView tvStatusName;

  private ItemCarOrderProgressBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomLine, @NonNull ImageView ivPoint,
      @NonNull RecyclerView rvOrderProgressSub, @NonNull View topLine,
      @NonNull TextView tvStatusName) {
    this.rootView = rootView;
    this.bottomLine = bottomLine;
    this.ivPoint = ivPoint;
    this.rvOrderProgressSub = rvOrderProgressSub;
    this.topLine = topLine;
    this.tvStatusName = tvStatusName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarOrderProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarOrderProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Created detached so that the layout's own root reaches bind; joining parent happens in the
    // next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_car_order_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarOrderProgressBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, reported if that view is missing.
    int id;
    missingId: {
      // The order is bottom_line, iv_point, rv_order_progress_sub, top_line, tv_statusName; if,
      // say, top_line is the first absent view, the message names top_line.
      id = R.id.bottom_line;
      View bottomLine = ViewBindings.findChildViewById(rootView, id);
      if (bottomLine == null) {
        break missingId;
      }

      id = R.id.iv_point;
      ImageView ivPoint = ViewBindings.findChildViewById(rootView, id);
      if (ivPoint == null) {
        break missingId;
      }

      id = R.id.rv_order_progress_sub;
      RecyclerView rvOrderProgressSub = ViewBindings.findChildViewById(rootView, id);
      if (rvOrderProgressSub == null) {
        break missingId;
      }

      id = R.id.top_line;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.tv_statusName;
      TextView tvStatusName = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusName == null) {
        break missingId;
      }

      // Reached only with all five children found; a root that is not a ConstraintLayout throws
      // ClassCastException.
      return new ItemCarOrderProgressBinding((ConstraintLayout) rootView, bottomLine, ivPoint,
          rvOrderProgressSub, topLine, tvStatusName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
