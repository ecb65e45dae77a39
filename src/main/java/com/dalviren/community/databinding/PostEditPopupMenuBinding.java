/*
 * Binds the popup menu layout: a LinearLayout root holding two TextViews. inflate creates the
 * views and hands the root to bind. bind finds each child by id and fails fast with the id's
 * resource name if one is absent, so a binding returned by bind has all three fields set.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviren.community.R;

public final class PostEditPopupMenuBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView menuItem1State;

  @NonNull
  public final TextView menuItem2Write;

  public PostEditPopupMenuBinding(@NonNull LinearLayout rootView,
      @NonNull TextView menuItem1State, @NonNull TextView menuItem2Write) {
    this.rootView = rootView;
    this.menuItem1State = menuItem1State;
    this.menuItem2Write = menuItem2Write;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostEditPopupMenuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostEditPopupMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root instead of parent. Attaching is
    // then done by hand only when asked, and it needs parent to be non-null.
    View root = inflater.inflate(R.layout.post_edit_popup_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostEditPopupMenuBinding bind(@NonNull View rootView) {
    // Looks up each required child; breaks out with the id of the first one missing.
    int id;
    missingId: {
      // Lookups run in this order, so if both children were absent only menu_item1_state would be
      // reported.
      id = R.id.menu_item1_state;
      TextView menuItem1State = ViewBindings.findChildViewById(rootView, id);
      if (menuItem1State == null) {
        break missingId;
      }

      id = R.id.menu_item2_write;
      TextView menuItem2Write = ViewBindings.findChildViewById(rootView, id);
      if (menuItem2Write == null) {
        break missingId;
      }

      return new PostEditPopupMenuBinding((LinearLayout) rootView, menuItem1State, menuItem2Write);
    }
    // getResourceName turns the int id from the last assignment into its package:type/entry name.
    // For example, if the first lookup fails, the message names menu_item1_state.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
