/*
 * Binds the order_level_tab layout, whose only view is its RadioButton root. bind rejects a null
 * root, casts it, and stores that one view twice, as rootView and as tvOrderComment.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalviren.community.R;

public final class OrderLevelTabBinding implements ViewBinding {
  @NonNull
  public final RadioButton rootView;

  @NonNull
  public final RadioButton tvOrderComment;

  /**
   * bind passes the same RadioButton for both arguments.
   */
  public OrderLevelTabBinding(@NonNull RadioButton rootView, @NonNull RadioButton tvOrderComment) {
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
    // The root is inflated detached and only then added by addView when asked, so bind always gets
    // the RadioButton rather than the parent.
    View root = inflater.inflate(R.layout.order_level_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OrderLevelTabBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RadioButton fails here with ClassCastException.
    RadioButton tvOrderComment = (RadioButton) rootView;

    return new OrderLevelTabBinding((RadioButton) rootView, tvOrderComment);
  }
}
