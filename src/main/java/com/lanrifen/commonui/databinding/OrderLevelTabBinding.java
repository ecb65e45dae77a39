/*
 * Binds the order_level_tab layout, whose root is a single RadioButton with no children to look
 * up. bind checks for null, casts, and stores the same button both as the root and as
 * tvOrderComment.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrifen.commonui.R;

public final class OrderLevelTabBinding implements ViewBinding {
  @NonNull
  private final RadioButton rootView;

  /**
   * The same object as rootView.
   */
  @NonNull
  public final RadioButton tvOrderComment;

  private OrderLevelTabBinding(@NonNull RadioButton rootView, @NonNull RadioButton tvOrderComment) {
    this.rootView = rootView;
    this.tvOrderComment = tvOrderComment;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static OrderLevelTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderLevelTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the root reaches bind; attaching by hand needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.order_level_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderLevelTabBinding bind(@NonNull View rootView) {
    // With no child lookups there is no missing-id block, so a null root is the only case
    // rejected, and the message is rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not a RadioButton.
    RadioButton tvOrderComment = (RadioButton) rootView;

    return new OrderLevelTabBinding((RadioButton) rootView, tvOrderComment);
  }
}
