/*
 * Holds typed references to the dialog_pick_num layout: a FrameLayout root, a LinearLayout and
 * eight TextViews, four of them numbered tv_num_0 to tv_num_3. inflate builds the tree from the
 * layout and hands it to bind, and bind may also be called directly on an existing tree. bind
 * resolves the children one id at a time in a fixed order and returns a holder only when all nine
 * lookups succeed.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;

public final class DialogPickNumBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Same object as rootView: bind casts the root once and stores it in both fields, so this is not
   * a separate child view.
   */
  @NonNull
  public final FrameLayout loBackgound;

  @NonNull
  public final LinearLayout numLayout;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvNum0;

  @NonNull
  public final TextView tvNum1;

  @NonNull
  public final TextView tvNum2;

  @NonNull
  public final TextView tvNum3;

  @NonNull
  public final TextView tvRight;

  @NonNull
  public final TextView tvTopMsg;

  public DialogPickNumBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout loBackgound,
      @NonNull LinearLayout numLayout, @NonNull TextView tvLeft, @NonNull TextView tvMsg,
      @NonNull TextView tvNum0, @NonNull TextView tvNum1, @NonNull TextView tvNum2,
      @NonNull TextView tvNum3, @NonNull TextView tvRight, @NonNull TextView tvTopMsg) {
    this.rootView = rootView;
    this.loBackgound = loBackgound;
    this.numLayout = numLayout;
    this.tvLeft = tvLeft;
    this.tvMsg = tvMsg;
    this.tvNum0 = tvNum0;
    this.tvNum1 = tvNum1;
    this.tvNum2 = tvNum2;
    this.tvNum3 = tvNum3;
    this.tvRight = tvRight;
    this.tvTopMsg = tvTopMsg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPickNumBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the returned tree is unattached and its root gets no LayoutParams
    // from a parent until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPickNumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_pick_num, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPickNumBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The root is cast before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException rather than the missing-view error.
      FrameLayout loBackgound = (FrameLayout) rootView;

      // Lookups run in this order and stop at the first null, so only that id is reported: if
      // tv_num_2 and tvRight are both absent, the message names tv_num_2 because the tvRight
      // lookup is never reached.
      id = R.id.num_layout;
      LinearLayout numLayout = ViewBindings.findChildViewById(rootView, id);
      if (numLayout == null) {
        break missingId;
      }

      id = R.id.tvLeft;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tv_msg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tv_num_0;
      TextView tvNum0 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum0 == null) {
        break missingId;
      }

      id = R.id.tv_num_1;
      TextView tvNum1 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum1 == null) {
        break missingId;
      }

      id = R.id.tv_num_2;
      TextView tvNum2 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum2 == null) {
        break missingId;
      }

      id = R.id.tv_num_3;
      TextView tvNum3 = ViewBindings.findChildViewById(rootView, id);
      if (tvNum3 == null) {
        break missingId;
      }

      id = R.id.tvRight;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      id = R.id.tv_top_msg;
      TextView tvTopMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvTopMsg == null) {
        break missingId;
      }

      return new DialogPickNumBinding((FrameLayout) rootView, loBackgound, numLayout, tvLeft, tvMsg,
          tvNum0, tvNum1, tvNum2, tvNum3, tvRight, tvTopMsg);
    }
    // getResourceName gives the full resource name in package:type/entry form, which is appended
    // to the fixed prefix to build the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
