/*
 * Maps the dialog_bottom_price_order_detail layout, whose root is a ConstraintLayout, onto typed
 * fields. inflate parses the layout resource and passes its root to bind. bind checks seven child
 * IDs in a fixed order and constructs the holder only when each one is found. Unlike the
 * LinearLayout-rooted bindings here, every field other than rootView comes from a child lookup, so
 * no field aliases the root.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;

public final class DialogBottomPriceOrderDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout discountLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout relTop;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textView28;

  @NonNull
  public final ImageView tvClose;

  /**
   * Typed as plain View, so callers get only the base View API for this element.
   */
  @NonNull
  public final View viewBreakLine;

  public DialogBottomPriceOrderDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout discountLayout, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout relTop, @NonNull TextView textView17, @NonNull TextView textView28,
      @NonNull ImageView tvClose, @NonNull View viewBreakLine) {
    this.rootView = rootView;
    this.discountLayout = discountLayout;
    this.recyclerView = recyclerView;
    this.relTop = relTop;
    this.textView17 = textView17;
    this.textView28 = textView28;
    this.tvClose = tvClose;
    this.viewBreakLine = viewBreakLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomPriceOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomPriceOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the explicit addView below does the attaching; with
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_bottom_price_order_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomPriceOrderDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The order of these lookups decides which ID the error names: if several children are
      // absent, the first one in this sequence is reported.
      id = R.id.discountLayout;
      LinearLayout discountLayout = ViewBindings.findChildViewById(rootView, id);
      if (discountLayout == null) {
        break missingId;
      }

      // The layout ID recycler_view maps to the camel-case field recyclerView, so renaming the ID
      // in the layout changes both the R constant and this lookup.
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rel_top;
      RelativeLayout relTop = ViewBindings.findChildViewById(rootView, id);
      if (relTop == null) {
        break missingId;
      }

      id = R.id.textView17;
      TextView textView17 = ViewBindings.findChildViewById(rootView, id);
      if (textView17 == null) {
        break missingId;
      }

      id = R.id.textView28;
      TextView textView28 = ViewBindings.findChildViewById(rootView, id);
      if (textView28 == null) {
        break missingId;
      }

      id = R.id.tvClose;
      ImageView tvClose = ViewBindings.findChildViewById(rootView, id);
      if (tvClose == null) {
        break missingId;
      }

      id = R.id.view_break_line;
      View viewBreakLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBreakLine == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after every lookup has succeeded, so a
      // wrong root type shows up as ClassCastException only when all the children exist.
      return new DialogBottomPriceOrderDetailBinding((ConstraintLayout) rootView, discountLayout,
          recyclerView, relTop, textView17, textView28, tvClose, viewBreakLine);
    }
    // Converts the failing numeric ID into its resource name for the message, for example
    // com.rentafen.car:id/rel_top.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
