/*
 * Binds the item_release_order_comment layout, a LinearLayout root holding a PostReleaseEditText,
 * a checkbox, a RecyclerView, a line view and an included divider layout. bind resolves each child
 * by id in order. The divider is found as a plain view and wrapped by
 * DividerWith5dpWidthBinding.bind before the remaining lookups continue. A missing view ends the
 * chain with a NullPointerException naming its id, so a returned binding has every field set.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.databinding.DividerWith5dpWidthBinding;
import com.dalviren.community.R;
import com.dalviren.community.view.PostReleaseEditText;

public final class ItemReleaseOrderCommentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PostReleaseEditText etContent;

  /**
   * Binding for the included divider layout, not the raw view; its root is reached through that
   * binding.
   */
  @NonNull
  public final DividerWith5dpWidthBinding itemBottomLine;

  @NonNull
  public final CheckBox radioSelect;

  @NonNull
  public final RecyclerView selectedRecyclerView;

  @NonNull
  public final View tvLine;

  public ItemReleaseOrderCommentBinding(@NonNull LinearLayout rootView,
      @NonNull PostReleaseEditText etContent,
      @NonNull DividerWith5dpWidthBinding itemBottomLine, @NonNull CheckBox radioSelect,
      @NonNull RecyclerView selectedRecyclerView, @NonNull View tvLine) {
    this.rootView = rootView;
    this.etContent = etContent;
    this.itemBottomLine = itemBottomLine;
    this.radioSelect = radioSelect;
    this.selectedRecyclerView = selectedRecyclerView;
    this.tvLine = tvLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReleaseOrderCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReleaseOrderCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params at this point. A true attachToParent then calls
    // addView on it, so it must not be null in that case.
    View root = inflater.inflate(R.layout.item_release_order_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReleaseOrderCommentBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be named in the exception.
    int id;
    // Each failed lookup breaks to the error path with id set. A successful run performs all five
    // lookups in the order written.
    missingId: {
      id = R.id.etContent;
      PostReleaseEditText etContent = ViewBindings.findChildViewById(rootView, id);
      if (etContent == null) {
        break missingId;
      }

      id = R.id.item_bottom_line;
      View itemBottomLine = ViewBindings.findChildViewById(rootView, id);
      if (itemBottomLine == null) {
        break missingId;
      }
      // The divider's nested bind runs between the item_bottom_line and radio_select lookups, so
      // anything it raises comes before a missing radio_select is reported.
      DividerWith5dpWidthBinding binding_itemBottomLine = DividerWith5dpWidthBinding.bind(itemBottomLine);

      id = R.id.radio_select;
      CheckBox radioSelect = ViewBindings.findChildViewById(rootView, id);
      if (radioSelect == null) {
        break missingId;
      }

      id = R.id.selected_recyclerView;
      RecyclerView selectedRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (selectedRecyclerView == null) {
        break missingId;
      }

      id = R.id.tv_line;
      View tvLine = ViewBindings.findChildViewById(rootView, id);
      if (tvLine == null) {
        break missingId;
      }

      // Requires the layout root to be a LinearLayout; the divider is passed as its binding.
      return new ItemReleaseOrderCommentBinding((LinearLayout) rootView, etContent,
          binding_itemBottomLine, radioSelect, selectedRecyclerView, tvLine);
    }
    // The int id is turned into a readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
