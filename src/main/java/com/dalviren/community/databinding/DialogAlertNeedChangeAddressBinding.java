/*
 * Wraps the dialog_alert_need_change_address layout: a FrameLayout root and three TextViews,
 * tvLeft, tvMsg and tvRight. inflate builds the tree and passes the root to bind, which finds the
 * three text views by id and constructs the binding or throws naming the first missing id.
 * loBackgound is not a separate child: bind assigns the root itself to it, so it and rootView are
 * the same object.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviren.community.R;

public final class DialogAlertNeedChangeAddressBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Same object as rootView, so changing it changes the whole dialog root.
   */
  @NonNull
  public final FrameLayout loBackgound;

  @NonNull
  public final TextView tvLeft;

  @NonNull
  public final TextView tvMsg;

  @NonNull
  public final TextView tvRight;

  public DialogAlertNeedChangeAddressBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout loBackgound, @NonNull TextView tvLeft, @NonNull TextView tvMsg,
      @NonNull TextView tvRight) {
    this.rootView = rootView;
    this.loBackgound = loBackgound;
    this.tvLeft = tvLeft;
    this.tvMsg = tvMsg;
    this.tvRight = tvRight;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertNeedChangeAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertNeedChangeAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params. Attachment happens through addView, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_alert_need_change_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertNeedChangeAddressBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // Taken by cast before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException before the missing-id check. No id is recorded for it because it cannot
      // be missing.
      FrameLayout loBackgound = (FrameLayout) rootView;

      id = R.id.tvLeft;
      TextView tvLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvLeft == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextView tvMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvMsg == null) {
        break missingId;
      }

      id = R.id.tvRight;
      TextView tvRight = ViewBindings.findChildViewById(rootView, id);
      if (tvRight == null) {
        break missingId;
      }

      return new DialogAlertNeedChangeAddressBinding((FrameLayout) rootView, loBackgound, tvLeft,
          tvMsg, tvRight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
