/*
 * Binds the dialog_alert_with_notitle_confim layout with the same fields, id set and lookup order
 * as DialogAlertWithConfimBinding: title, message, left and right TextViews and a line View under
 * a FrameLayout root. A binding exists only when all five children are found; otherwise bind
 * throws naming the first missing id.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.R;

public final class DialogAlertWithNotitleConfimBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Set to the root view itself, so loBackgound and getRoot() refer to one FrameLayout.
   */
  @NonNull
  public final FrameLayout loBackgound;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View vLine;

  private DialogAlertWithNotitleConfimBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout loBackgound, @NonNull TextView tvLeft, @NonNull TextView tvMsg,
      @NonNull TextView tvRight, @NonNull TextView tvTitle, @NonNull View vLine) {
    this.rootView = rootView;
    this.loBackgound = loBackgound;
    this.tvLeft = tvLeft;
    this.tvMsg = tvMsg;
    this.tvRight = tvRight;
    this.tvTitle = tvTitle;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertWithNotitleConfimBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertWithNotitleConfimBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated against parent for layout params but never attached by the inflater.
    // Attachment happens only through addView when the flag is true, and that call needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_alert_with_notitle_confim, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertWithNotitleConfimBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast needs no lookup and cannot break the block, but it throws ClassCastException if
      // the layout root is not a FrameLayout.
      FrameLayout loBackgound = (FrameLayout) rootView;

      id = R.id.tv_left;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_right;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      // tvTitle is required like the rest: a layout without a view of this id makes bind throw
      // rather than return a binding with a null field.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      return new DialogAlertWithNotitleConfimBinding((FrameLayout) rootView, loBackgound, tvLeft,
          tvMsg, tvRight, tvTitle, vLine);
    }
    // id still holds the first lookup that returned null, so the message names that view's
    // resource and no later one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
