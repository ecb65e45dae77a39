/*
 * Wraps the views of the item_as_items layout in typed, non-null fields so callers skip repeated
 * lookups. Both inflate overloads build the layout and pass its root to bind. bind finds each
 * required child by id, and it fails at once with the missing view's resource name. bind can also
 * be called directly on a view inflated elsewhere. The nested RecyclerView is only looked up here,
 * and nothing in this class sets its adapter or layout manager.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

public final class ItemAsItemsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewSub;

  @NonNull
  public final TextView tvGsf;

  @NonNull
  public final MediumBoldTextView tvLabourName;

  @NonNull
  public final TextView tvReceivableamount;

  @NonNull
  public final View viewDivider;

  public ItemAsItemsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerViewSub, @NonNull TextView tvGsf,
      @NonNull MediumBoldTextView tvLabourName, @NonNull TextView tvReceivableamount,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.recyclerViewSub = recyclerViewSub;
    this.tvGsf = tvGsf;
    this.tvLabourName = tvLabourName;
    this.tvReceivableamount = tvReceivableamount;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout given to the constructor, which is the view a caller adds to a
    // hierarchy or hands to a holder.
    return rootView;
  }

  @NonNull
  public static ItemAsItemsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the layout's root gets no layout params from a parent, so root layout
    // attributes that need a parent are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAsItemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params from the parent while
    // attachment waits for the next step. When attachToParent is true, parent must be non-null or
    // addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_as_items, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAsItemsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding the first missing
    // view in this order. For example, if recycler_view_sub is found but tv_gsf is not, id is
    // R.id.tv_gsf when the block exits.
    missingId: {
      id = R.id.recycler_view_sub;
      RecyclerView recyclerViewSub = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSub == null) {
        break missingId;
      }

      id = R.id.tv_gsf;
      TextView tvGsf = ViewBindings.findChildViewById(rootView, id);
      if (tvGsf == null) {
        break missingId;
      }

      id = R.id.tv_labourName;
      MediumBoldTextView tvLabourName = ViewBindings.findChildViewById(rootView, id);
      if (tvLabourName == null) {
        break missingId;
      }

      id = R.id.tv_receivableamount;
      TextView tvReceivableamount = ViewBindings.findChildViewById(rootView, id);
      if (tvReceivableamount == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other type throws ClassCastException
      // even after every child was found.
      return new ItemAsItemsBinding((LinearLayout) rootView, recyclerViewSub, tvGsf, tvLabourName,
          tvReceivableamount, viewDivider);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/name text for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
