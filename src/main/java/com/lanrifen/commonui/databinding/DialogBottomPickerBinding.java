/*
 * Binds the dialog_bottom_picker layout: a LinearLayout root containing a RelativeLayout, cancel,
 * commit and title texts, and a WheelView. inflate creates the tree and delegates to bind. bind
 * checks ali_pay_layout, tv_cancel, tv_commit, tv_title and wheelview in that order and throws on
 * the first absent one. The binding only stores references; it sets no listeners, items or text on
 * these views.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.contrarywind.view.WheelView;
import com.lanrifen.commonui.R;

public final class DialogBottomPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout aliPayLayout;

  /**
   * The root itself, assigned by cast in bind rather than found by ID.
   */
  @NonNull
  public final LinearLayout layoutBottomList;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvTitle;

  /**
   * Typed as the library WheelView; a view of another class under wheelview makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final WheelView wheelview;

  private DialogBottomPickerBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout aliPayLayout, @NonNull LinearLayout layoutBottomList,
      @NonNull TextView tvCancel, @NonNull TextView tvCommit, @NonNull TextView tvTitle,
      @NonNull WheelView wheelview) {
    this.rootView = rootView;
    this.aliPayLayout = aliPayLayout;
    this.layoutBottomList = layoutBottomList;
    this.tvCancel = tvCancel;
    this.tvCommit = tvCommit;
    this.tvTitle = tvTitle;
    this.wheelview = wheelview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using parent for params but attaching manually keeps root as the inflated LinearLayout,
    // since inflating with attach true would return parent instead. A true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.dialog_bottom_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomPickerBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID below.
    int id;
    missingId: {
      id = R.id.ali_pay_layout;
      RelativeLayout aliPayLayout = ViewBindings.findChildViewById(rootView, id);
      if (aliPayLayout == null) {
        break missingId;
      }

      // The cast runs after ali_pay_layout is checked, so a missing ali_pay_layout is reported
      // even when the root is the wrong type.
      LinearLayout layoutBottomList = (LinearLayout) rootView;

      id = R.id.tv_cancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_commit;
      TextView tvCommit = ViewBindings.findChildViewById(rootView, id);
      if (tvCommit == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.wheelview;
      WheelView wheelview = ViewBindings.findChildViewById(rootView, id);
      if (wheelview == null) {
        break missingId;
      }

      return new DialogBottomPickerBinding((LinearLayout) rootView, aliPayLayout, layoutBottomList,
          tvCancel, tvCommit, tvTitle, wheelview);
    }
    // Reached via break with id at the failed lookup, for example R.id.wheelview when only the
    // WheelView is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
