/*
 * Binds the dialog_bottom_notice layout, a LinearLayout root with a checkbox, an image and three
 * TextViews. The inflate overloads create the tree and pass its root to bind. bind finds
 * cb_notice, tvButton, tvClose, tvNotices and tvTitle in that order and throws on the first one
 * absent. A returned binding therefore has every field non-null.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.R;

public final class DialogBottomNoticeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbNotice;

  @NonNull
  public final TextView tvButton;

  /**
   * Typed as ImageView; a view of another class under tvClose makes bind throw ClassCastException
   * when assigning the lookup.
   */
  @NonNull
  public final ImageView tvClose;

  @NonNull
  public final TextView tvNotices;

  @NonNull
  public final TextView tvTitle;

  private DialogBottomNoticeBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbNotice,
      @NonNull TextView tvButton, @NonNull ImageView tvClose, @NonNull TextView tvNotices,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cbNotice = cbNotice;
    this.tvButton = tvButton;
    this.tvClose = tvClose;
    this.tvNotices = tvNotices;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params. Attachment, when asked, is done by addView
    // so that bind sees the inflated root; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_bottom_notice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomNoticeBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID below.
    int id;
    missingId: {
      id = R.id.cb_notice;
      CheckBox cbNotice = ViewBindings.findChildViewById(rootView, id);
      if (cbNotice == null) {
        break missingId;
      }

      id = R.id.tvButton;
      TextView tvButton = ViewBindings.findChildViewById(rootView, id);
      if (tvButton == null) {
        break missingId;
      }

      id = R.id.tvClose;
      ImageView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.tvNotices;
      TextView tvNotices = ViewBindings.findChildViewById(rootView, id);
      if (tvNotices == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only here, after all five lookups, so a wrong root type
      // surfaces as ClassCastException only once every child was found.
      return new DialogBottomNoticeBinding((LinearLayout) rootView, cbNotice, tvButton, tvClose,
          tvNotices, tvTitle);
    }
    // For example, if cb_notice and tvButton exist but tvClose does not, id is R.id.tvClose here
    // and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
