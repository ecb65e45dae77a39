/*
 * Binds the three text views of the item_as_subitems layout under a RelativeLayout root. Inflation
 * always goes through bind. bind checks the children in a fixed order and reports the first one it
 * cannot find by its resource name, instead of returning a partly filled binding. Instances hold
 * only view references, and the constructor copies its arguments without checking them.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;

public final class ItemAsSubitemsBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final TextView tvItemsCount;

  @NonNull
  public final TextView tvItemsName;

  @NonNull
  public final TextView tvItemsTotalPrice;

  public ItemAsSubitemsBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvItemsCount,
      @NonNull TextView tvItemsName, @NonNull TextView tvItemsTotalPrice) {
    this.rootView = rootView;
    this.tvItemsCount = tvItemsCount;
    this.tvItemsName = tvItemsName;
    this.tvItemsTotalPrice = tvItemsTotalPrice;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAsSubitemsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, which suits callers that place the root
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAsSubitemsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; if attachToParent is true, the root is added afterwards
    // with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_as_subitems, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAsSubitemsBinding bind(@NonNull View rootView) {
    int id;
    // The order of checks decides which id is reported: if both tv_items_name and
    // tv_items_total_price are absent, only tv_items_name appears in the message.
    missingId: {
      id = R.id.tv_items_count;
      TextView tvItemsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvItemsCount == null) {
        break missingId;
      }

      id = R.id.tv_items_name;
      TextView tvItemsName = ViewBindings.findChildViewById(rootView, id);
      if (tvItemsName == null) {
        break missingId;
      }

      id = R.id.tv_items_total_price;
      TextView tvItemsTotalPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvItemsTotalPrice == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout; a root of another type throws ClassCastException
      // here.
      return new ItemAsSubitemsBinding((RelativeLayout) rootView, tvItemsCount, tvItemsName,
          tvItemsTotalPrice);
    }
    // id still holds the value set just before the failed lookup, so the message names exactly
    // that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
