/*
 * Binds the fragment_idtypes_choose layout to typed final fields: a ConstraintLayout root holding
 * a close icon, a plain View with id line, a RecyclerView and a title text. Both inflate forms end
 * in bind, which resolves the four children by id in a fixed order. It builds the binding only
 * when all four are present; otherwise it throws a NullPointerException naming the first missing
 * id.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;

public final class FragmentIdtypesChooseBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  /**
   * Typed as plain View, so only View methods are available without a cast, and bind checks only
   * that the id is present, not what kind of view it is.
   */
  @NonNull
  public final View line;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvIdTypesTitle;

  public FragmentIdtypesChooseBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivClose, @NonNull View line, @NonNull RecyclerView recyclerView,
      @NonNull TextView tvIdTypesTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.line = line;
    this.recyclerView = recyclerView;
    this.tvIdTypesTitle = tvIdTypesTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentIdtypesChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentIdtypesChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through addView rather than through inflate keeps the returned view as the
    // inflated root, which bind then casts to ConstraintLayout.
    View root = inflater.inflate(R.layout.fragment_idtypes_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentIdtypesChooseBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view is kept so a missing one can be reported.
    int id;
    // Lookups run in the order iv_close, line, recyclerView, tvIdTypesTitle. A null result breaks
    // out with id still holding that view's id, so only the first missing view is reported even
    // when several are absent.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tvIdTypesTitle;
      TextView tvIdTypesTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvIdTypesTitle == null) {
        break missingId;
      }

      // The root itself is never looked up by id; the cast fails with a ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new FragmentIdtypesChooseBinding((ConstraintLayout) rootView, ivClose, line,
          recyclerView, tvIdTypesTitle);
    }
    // Runs only after a break, so id is one of the four ids assigned above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
