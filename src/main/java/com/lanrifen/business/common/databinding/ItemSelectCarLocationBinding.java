/*
 * Binds the views of the item_select_car_location layout. inflate builds the view tree and hands
 * its root to bind, which looks up the cancel icon, the address detail text and the name text by
 * id, then returns a holder for the root and those three views. Callers may also call bind on a
 * view they inflated themselves. Either way, a missing child ends in a NullPointerException that
 * names its id, so a binding that is returned has every field set.
 */
package com.lanrifen.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.business.common.R;

public final class ItemSelectCarLocationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivCancelIcon;

  @NonNull
  public final TextView tvAddressDetail;

  @NonNull
  public final TextView tvName;

  public ItemSelectCarLocationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivCancelIcon, @NonNull TextView tvAddressDetail, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.ivCancelIcon = ivCancelIcon;
    this.tvAddressDetail = tvAddressDetail;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectCarLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectCarLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater take layout parameters from it, while false keeps the root
    // detached for now. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_select_car_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectCarLocationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_cancel_icon;
      ImageView ivCancelIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCancelIcon == null) {
        break missingId;
      }

      id = R.id.tv_address_detail;
      TextView tvAddressDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvAddressDetail == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so passing the root of any other view type throws
      // ClassCastException here.
      return new ItemSelectCarLocationBinding((LinearLayout) rootView, ivCancelIcon,
          tvAddressDetail, tvName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
