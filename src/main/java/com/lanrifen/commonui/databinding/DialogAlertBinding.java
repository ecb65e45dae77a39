/*
 * Gives typed access to the dialog_alert views: a message TextView, left and right TextViews and a
 * divider View inside a FrameLayout root. inflate builds the view tree and hands it to bind. bind
 * resolves every child by id and either returns a binding holding all of them or throws naming the
 * absent one.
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

public final class DialogAlertBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Not a child view: bind stores the root FrameLayout itself here, so it is the same object
   * getRoot() returns.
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
  public final View vDivider;

  private DialogAlertBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout loBackgound,
      @NonNull TextView tvLeft, @NonNull TextView tvMsg, @NonNull TextView tvRight,
      @NonNull View vDivider) {
    this.rootView = rootView;
    this.loBackgound = loBackgound;
    this.tvLeft = tvLeft;
    this.tvMsg = tvMsg;
    this.tvRight = tvRight;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater size the root from parent's
    // layout params without adding it. The manual addView then attaches it only when asked.
    View root = inflater.inflate(R.layout.dialog_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      FrameLayout loBackgound = (FrameLayout) rootView;

      // Lookups run tvLeft, tvMsg, tvRight, vDivider. If tvMsg and vDivider were both missing, the
      // break at tvMsg means only tvMsg is named in the exception.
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

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      return new DialogAlertBinding((FrameLayout) rootView, loBackgound, tvLeft, tvMsg, tvRight,
          vDivider);
    }
    // getResourceName turns the int id into a readable name of the form package:id/tvMsg for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
