/*
 * Binds the popup_content_layout layout: a LinearLayout root holding a plain View and three
 * TextView menu items, all found by id. Callers get a binding only if all four children exist.
 * Otherwise bind throws an exception with the name of the first missing id, checking in the order
 * cancelFocusLine, menuItem1Report, menuItem2AddtoBlacklist, menuItem3CancleFocus.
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

public final class PopupContentLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Typed as a plain View, so any view class with this id is accepted by bind.
   */
  @NonNull
  public final View cancelFocusLine;

  @NonNull
  public final TextView menuItem1Report;

  @NonNull
  public final TextView menuItem2AddtoBlacklist;

  @NonNull
  public final TextView menuItem3CancleFocus;

  /**
   * Stores the views without checks; bind is what guarantees each one was found.
   */
  public PopupContentLayoutBinding(@NonNull LinearLayout rootView, @NonNull View cancelFocusLine,
      @NonNull TextView menuItem1Report, @NonNull TextView menuItem2AddtoBlacklist,
      @NonNull TextView menuItem3CancleFocus) {
    this.rootView = rootView;
    this.cancelFocusLine = cancelFocusLine;
    this.menuItem1Report = menuItem1Report;
    this.menuItem2AddtoBlacklist = menuItem2AddtoBlacklist;
    this.menuItem3CancleFocus = menuItem3CancleFocus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupContentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupContentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so that bind gets the LinearLayout root; with attachToParent true, the
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.popup_content_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupContentLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // If menu_item2_addto_blacklist is absent, id is left at that value and
    // menu_item3_cancle_focus is not searched, even if it is present.
    missingId: {
      id = R.id.cancelFocusLine;
      View cancelFocusLine = ViewBindings.findChildViewById(rootView, id);
      if (cancelFocusLine == null) {
        break missingId;
      }

      id = R.id.menu_item1_report;
      TextView menuItem1Report = ViewBindings.findChildViewById(rootView, id);
      if (menuItem1Report == null) {
        break missingId;
      }

      id = R.id.menu_item2_addto_blacklist;
      TextView menuItem2AddtoBlacklist = ViewBindings.findChildViewById(rootView, id);
      if (menuItem2AddtoBlacklist == null) {
        break missingId;
      }

      id = R.id.menu_item3_cancle_focus;
      TextView menuItem3CancleFocus = ViewBindings.findChildViewById(rootView, id);
      if (menuItem3CancleFocus == null) {
        break missingId;
      }

      // Throws ClassCastException unless the root is a LinearLayout.
      return new PopupContentLayoutBinding((LinearLayout) rootView, cancelFocusLine,
          menuItem1Report, menuItem2AddtoBlacklist, menuItem3CancleFocus);
    }
    // The message carries the resource name of the id that failed, not its int value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
