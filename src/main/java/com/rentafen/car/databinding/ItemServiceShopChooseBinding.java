/*
 * Binds item_service_shop_choose, a layout whose root is a single TextView, so rootView and
 * tvShopName both refer to that one view.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.rentafen.car.R;

public final class ItemServiceShopChooseBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  @NonNull
  public final TextView tvShopName;

  public ItemServiceShopChooseBinding(@NonNull TextView rootView, @NonNull TextView tvShopName) {
    this.rootView = rootView;
    this.tvShopName = tvShopName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceShopChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceShopChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_service_shop_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceShopChooseBinding bind(@NonNull View rootView) {
    // With no children to look up, the only check is that a view was passed; null fails
    // immediately with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // tvShopName is the root itself cast to TextView, not a child, so a root that is not a
    // TextView throws ClassCastException here.
    TextView tvShopName = (TextView) rootView;

    return new ItemServiceShopChooseBinding((TextView) rootView, tvShopName);
  }
}
