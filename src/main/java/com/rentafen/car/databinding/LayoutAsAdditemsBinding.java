/*
 * Binds a layout whose LinearLayout root holds three required children: a RecyclerView, a
 * MediumBoldTextView and a plain View. The inflate methods build the tree and pass it to bind.
 * bind looks up each child by ID in field order and returns a binding only when all three exist.
 * Otherwise it throws an exception that names the first missing ID.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

public final class LayoutAsAdditemsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewAdd;

  @NonNull
  public final MediumBoldTextView tvTitle;

  @NonNull
  public final View viewDivider;

  public LayoutAsAdditemsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerViewAdd, @NonNull MediumBoldTextView tvTitle,
      @NonNull View viewDivider) {
    this.rootView = rootView;
    this.recyclerViewAdd = recyclerViewAdd;
    this.tvTitle = tvTitle;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAsAdditemsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAsAdditemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned root is the layout itself. attachToParent true
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.layout_as_additems, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAsAdditemsBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is stored in id before its lookup, so a break leaves the failing ID for the error
    // message. If recycler_view_add is absent, tv_title and view_divider are never searched.
    missingId: {
      id = R.id.recycler_view_add;
      RecyclerView recyclerViewAdd = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewAdd == null) {
        break missingId;
      }

      id = R.id.tv_title;
      MediumBoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_divider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // Every child was found. The cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new LayoutAsAdditemsBinding((LinearLayout) rootView, recyclerViewAdd, tvTitle,
          viewDivider);
    }
    // Converts the failing ID to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
