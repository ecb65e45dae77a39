/*
 * Holds typed references to the views of the dialog_bottom_list layout, so callers reach the root
 * and its children without repeated lookups. Both inflate overloads end in bind, which looks up
 * each required child by ID in a fixed order. It either builds the binding or throws, naming the
 * first ID it could not find. Every field is final and set once in the private constructor, so a
 * binding exists only when all its views were found.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.R;
import com.lanrifen.commonui.widget.DrawableCenterTextView;

public final class DialogBottomListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView: bind assigns the cast root here instead of looking it up as a child.
   */
  @NonNull
  public final LinearLayout layoutBottomList;

  /**
   * Typed as plain TextView, unlike items 1 to 4; a view under this ID that is not a TextView
   * makes bind throw ClassCastException.
   */
  @NonNull
  public final TextView tvBottomItem0;

  @NonNull
  public final DrawableCenterTextView tvBottomItem1;

  @NonNull
  public final DrawableCenterTextView tvBottomItem2;

  @NonNull
  public final DrawableCenterTextView tvBottomItem3;

  @NonNull
  public final DrawableCenterTextView tvBottomItem4;

  @NonNull
  public final View tvBottomLine0;

  private DialogBottomListBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout layoutBottomList, @NonNull TextView tvBottomItem0,
      @NonNull DrawableCenterTextView tvBottomItem1,
      @NonNull DrawableCenterTextView tvBottomItem2,
      @NonNull DrawableCenterTextView tvBottomItem3,
      @NonNull DrawableCenterTextView tvBottomItem4, @NonNull View tvBottomLine0) {
    this.rootView = rootView;
    this.layoutBottomList = layoutBottomList;
    this.tvBottomItem0 = tvBottomItem0;
    this.tvBottomItem1 = tvBottomItem1;
    this.tvBottomItem2 = tvBottomItem2;
    this.tvBottomItem3 = tvBottomItem3;
    this.tvBottomItem4 = tvBottomItem4;
    this.tvBottomLine0 = tvBottomLine0;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout params from parent without
    // adding the view. Adding it separately keeps root as the inflated view, since inflate with
    // attach true would return parent. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_bottom_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomListBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its ID below.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException instead of the missing-ID error.
      LinearLayout layoutBottomList = (LinearLayout) rootView;

      id = R.id.tv_bottom_item0;
      TextView tvBottomItem0 = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomItem0 == null) {
        break missingId;
      }

      id = R.id.tv_bottom_item1;
      DrawableCenterTextView tvBottomItem1 = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomItem1 == null) {
        break missingId;
      }

      id = R.id.tv_bottom_item2;
      // If tv_bottom_item2 is absent, the first two lookups succeed and id holds
      // R.id.tv_bottom_item2 at the break, so the message names that resource.
      DrawableCenterTextView tvBottomItem2 = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomItem2 == null) {
        break missingId;
      }

      id = R.id.tv_bottom_item3;
      DrawableCenterTextView tvBottomItem3 = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomItem3 == null) {
        break missingId;
      }

      id = R.id.tv_bottom_item4;
      DrawableCenterTextView tvBottomItem4 = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomItem4 == null) {
        break missingId;
      }

      id = R.id.tv_bottom_line0;
      View tvBottomLine0 = ViewBindings.findChildViewById(rootView, id);
      if (tvBottomLine0 == null) {
        break missingId;
      }

      return new DialogBottomListBinding((LinearLayout) rootView, layoutBottomList, tvBottomItem0,
          tvBottomItem1, tvBottomItem2, tvBottomItem3, tvBottomItem4, tvBottomLine0);
    }
    // getResourceName turns the int ID into its package:type/entry name, so the message shows the
    // XML name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
