/*
 * Binds the one TextView, tvMyIntegral, of the item_shopcar_product_item_header layout and its
 * LinearLayout root; inflate builds the tree and then calls bind, which throws if the child is
 * absent.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviren.community.R;

public final class ItemShopcarProductItemHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvMyIntegral;

  public ItemShopcarProductItemHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvMyIntegral) {
    this.rootView = rootView;
    this.tvMyIntegral = tvMyIntegral;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopcarProductItemHeaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShopcarProductItemHeaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; the new root is added by hand, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_shopcar_product_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopcarProductItemHeaderBinding bind(@NonNull View rootView) {
    // With a single child no labeled block is needed: the check and throw sit inline with the one
    // id.
    int id = R.id.tv_my_integral;
    TextView tvMyIntegral = ViewBindings.findChildViewById(rootView, id);
    if (tvMyIntegral == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // A root that is not a LinearLayout makes this cast throw ClassCastException.
    return new ItemShopcarProductItemHeaderBinding((LinearLayout) rootView, tvMyIntegral);
  }
}
