/*
 * Binds the dialog_bottom_mutible_selector_list layout: a LinearLayout root holding a close image,
 * a title and a RecyclerView. inflate builds the view tree and passes its root to bind. bind looks
 * up ivClose, ry_mutible_selector and tvTitle in that order and returns a binding only when all
 * three exist. Otherwise it throws with the name of the first missing ID.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.R;

public final class DialogBottomMutibleSelectorListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout layoutBottomList;

  /**
   * Only the view reference is stored; bind sets no adapter or layout manager on it.
   */
  @NonNull
  public final RecyclerView ryMutibleSelector;

  @NonNull
  public final TextView tvTitle;

  private DialogBottomMutibleSelectorListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivClose, @NonNull LinearLayout layoutBottomList,
      @NonNull RecyclerView ryMutibleSelector, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.layoutBottomList = layoutBottomList;
    this.ryMutibleSelector = ryMutibleSelector;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomMutibleSelectorListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomMutibleSelectorListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-derived layout params. The
    // root is then added by hand so bind still receives the inflated root, which requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_bottom_mutible_selector_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomMutibleSelectorListBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID below.
    int id;
    missingId: {
      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      // layoutBottomList is the root itself, taken by cast between lookups. A root that is not a
      // LinearLayout fails here with ClassCastException, but only after ivClose has been found.
      LinearLayout layoutBottomList = (LinearLayout) rootView;

      id = R.id.ry_mutible_selector;
      RecyclerView ryMutibleSelector = ViewBindings.findChildViewById(rootView, id);
      if (ryMutibleSelector == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogBottomMutibleSelectorListBinding((LinearLayout) rootView, ivClose,
          layoutBottomList, ryMutibleSelector, tvTitle);
    }
    // Reached only through a break, with id still holding the last ID tried, for example
    // R.id.tvTitle when the first two lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
