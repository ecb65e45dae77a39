/*
 * Binds the dialog_bottom_mutible_selector_list_item layout, whose LinearLayout root holds an
 * image, a text, an inner LinearLayout and a line view. inflate creates the tree, optionally
 * attaches it to a parent, then hands the root to bind. bind resolves iv__item, ll_item,
 * tv_bottom_line2 and tv__item in that order. A missing view aborts with a NullPointerException
 * naming its resource; otherwise all references plus the root are fixed in the private
 * constructor.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.R;

public final class DialogBottomMutibleSelectorListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivItem;

  /**
   * Refers to the root view itself, not a child, so this field and getRoot return the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout layoutBottomList;

  @NonNull
  public final LinearLayout llItem;

  /**
   * Typed as plain View, so a view of any class under this ID binds without a cast failure.
   */
  @NonNull
  public final View tvBottomLine2;

  @NonNull
  public final TextView tvItem;

  private DialogBottomMutibleSelectorListItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivItem, @NonNull LinearLayout layoutBottomList,
      @NonNull LinearLayout llItem, @NonNull View tvBottomLine2, @NonNull TextView tvItem) {
    this.rootView = rootView;
    this.ivItem = ivItem;
    this.layoutBottomList = layoutBottomList;
    this.llItem = llItem;
    this.tvBottomLine2 = tvBottomLine2;
    this.tvItem = tvItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomMutibleSelectorListItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent, and nothing is attached;
    // the caller adds getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomMutibleSelectorListItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses parent only for layout params; addView below does the attaching, so bind
    // always gets the inflated root.
    View root = inflater.inflate(R.layout.dialog_bottom_mutible_selector_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomMutibleSelectorListItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID below.
    int id;
    missingId: {
      id = R.id.iv__item;
      ImageView ivItem = ViewBindings.findChildViewById(rootView, id);
      if (ivItem == null) {
        break missingId;
      }

      LinearLayout layoutBottomList = (LinearLayout) rootView;

      id = R.id.ll_item;
      LinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.tv_bottom_line2;
      View tvBottomLine2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomLine2 == null) {
        break missingId;
      }

      id = R.id.tv__item;
      TextView tvItem = ViewBindings.findChildViewById(rootView, id);
      if (tvItem == null) {
        break missingId;
      }

      return new DialogBottomMutibleSelectorListItemBinding((LinearLayout) rootView, ivItem,
          layoutBottomList, llItem, tvBottomLine2, tvItem);
    }
    // id still holds the ID whose lookup returned null, for example R.id.ll_item when iv__item was
    // found but ll_item was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
