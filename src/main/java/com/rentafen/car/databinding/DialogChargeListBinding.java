/*
 * Gives typed access to the views of the dialog_charge_list layout: a ConstraintLayout root
 * holding two RecyclerViews and four TextViews. The inflate overloads build the view tree and
 * delegate to bind. bind resolves each child by ID in turn and returns a populated binding, or
 * throws naming the first absent view.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;

public final class DialogChargeListBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerView2;

  @NonNull
  public final TextView tvDbkcsLeft;

  @NonNull
  public final TextView tvDbkcsTitle;

  @NonNull
  public final TextView tvOwner;

  @NonNull
  public final TextView tvShare;

  /**
   * Assigns the views without validation; bind supplies them only after every lookup has
   * succeeded.
   */
  public DialogChargeListBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerView2,
      @NonNull TextView tvDbkcsLeft, @NonNull TextView tvDbkcsTitle, @NonNull TextView tvOwner,
      @NonNull TextView tvShare) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.recyclerView2 = recyclerView2;
    this.tvDbkcsLeft = tvDbkcsLeft;
    this.tvDbkcsTitle = tvDbkcsTitle;
    this.tvOwner = tvOwner;
    this.tvShare = tvShare;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, the root's layout_ attributes are not turned into layout params, and the
   * returned tree is detached.
   */
  @NonNull
  public static DialogChargeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogChargeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is forced false so inflation only borrows parent for layout params; the
    // addView below does the attaching, which requires a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.dialog_charge_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogChargeListBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup skip straight to the exception, with id left at the
    // ID that was not found.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recyclerView2;
      RecyclerView recyclerView2 = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView2 == null) {
        break missingId;
      }

      id = R.id.tv_dbkcs_left;
      TextView tvDbkcsLeft = ViewBindings.findChildViewById(rootView, id);
      if (tvDbkcsLeft == null) {
        break missingId;
      }

      id = R.id.tv_dbkcs_title;
      TextView tvDbkcsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDbkcsTitle == null) {
        break missingId;
      }

      id = R.id.tv_owner;
      TextView tvOwner = ViewBindings.findChildViewById(rootView, id);
      if (tvOwner == null) {
        break missingId;
      }

      id = R.id.tv_share;
      TextView tvShare = ViewBindings.findChildViewById(rootView, id);
      if (tvShare == null) {
        break missingId;
      }

      // The root is cast, not looked up, so a root of another type throws ClassCastException here
      // even after every child was found.
      return new DialogChargeListBinding((ConstraintLayout) rootView, recyclerView, recyclerView2,
          tvDbkcsLeft, tvDbkcsTitle, tvOwner, tvShare);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
