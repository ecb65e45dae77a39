/*
 * Wraps the item_rescue_store layout: it inflates the layout, finds the radio button, three text
 * views, content ConstraintLayout and vTopMargin view, and keeps them in final fields beside the
 * LinearLayout root. inflate always delegates to bind. bind checks each child in declaration order
 * and returns a holder only when all six exist; otherwise it throws with the name of the first
 * absent ID.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;

public final class ItemRescueStoreBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RadioButton rbStore;

  @NonNull
  public final TextView tvStoreAddress;

  @NonNull
  public final TextView tvStoreDistance;

  @NonNull
  public final TextView tvStoreName;

  @NonNull
  public final ConstraintLayout vItemContent;

  /**
   * Typed only as View, so any view carrying the vTopMargin ID satisfies the lookup, whatever its
   * class.
   */
  @NonNull
  public final View vTopMargin;

  public ItemRescueStoreBinding(@NonNull LinearLayout rootView, @NonNull RadioButton rbStore,
      @NonNull TextView tvStoreAddress, @NonNull TextView tvStoreDistance,
      @NonNull TextView tvStoreName, @NonNull ConstraintLayout vItemContent,
      @NonNull View vTopMargin) {
    this.rootView = rootView;
    this.rbStore = rbStore;
    this.tvStoreAddress = tvStoreAddress;
    this.tvStoreDistance = tvStoreDistance;
    this.tvStoreName = tvStoreName;
    this.vItemContent = vItemContent;
    this.vTopMargin = vTopMargin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRescueStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRescueStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only so the root gets matching layout params; attaching
    // is left to the check below, and the returned view is the item's own root.
    View root = inflater.inflate(R.layout.item_rescue_store, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRescueStoreBinding bind(@NonNull View rootView) {
    // Breaks out with the ID of the first missing child view.
    int id;
    // id is reassigned before every lookup, and breaking out keeps the last value, which is the ID
    // whose view was null. For example, a missing tv_storeDistance stops the scan after rb_store
    // and tv_storeAddress.
    missingId: {
      id = R.id.rb_store;
      RadioButton rbStore = ViewBindings.findChildViewById(rootView, id);
      if (rbStore == null) {
        break missingId;
      }

      id = R.id.tv_storeAddress;
      TextView tvStoreAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreAddress == null) {
        break missingId;
      }

      id = R.id.tv_storeDistance;
      TextView tvStoreDistance = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreDistance == null) {
        break missingId;
      }

      id = R.id.tv_storeName;
      TextView tvStoreName = ViewBindings.findChildViewById(rootView, id);
      if (tvStoreName == null) {
        break missingId;
      }

      id = R.id.vItemContent;
      ConstraintLayout vItemContent = ViewBindings.findChildViewById(rootView, id);
      if (vItemContent == null) {
        break missingId;
      }

      id = R.id.vTopMargin;
      View vTopMargin = ViewBindings.findChildViewById(rootView, id);
      if (vTopMargin == null) {
        break missingId;
      }

      // The root cast requires item_rescue_store to have a LinearLayout root; any other root type
      // fails here with ClassCastException.
      return new ItemRescueStoreBinding((LinearLayout) rootView, rbStore, tvStoreAddress,
          tvStoreDistance, tvStoreName, vItemContent, vTopMargin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
