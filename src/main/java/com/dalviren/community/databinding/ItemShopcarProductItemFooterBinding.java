/*
 * Binds the two TextView children of the item_shopcar_product_item_footer layout, textView33 and
 * tvClear, under a LinearLayout root. Inflating passes through bind, which looks both up in that
 * order and throws naming the first one absent.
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

public final class ItemShopcarProductItemFooterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textView33;

  @NonNull
  public final TextView tvClear;

  public ItemShopcarProductItemFooterBinding(@NonNull LinearLayout rootView,
      @NonNull TextView textView33, @NonNull TextView tvClear) {
    this.rootView = rootView;
    this.textView33 = textView33;
    this.tvClear = tvClear;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemShopcarProductItemFooterBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemShopcarProductItemFooterBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so bind receives the new root; with attachToParent true, the parent
    // must be non-null for addView.
    View root = inflater.inflate(R.layout.item_shopcar_product_item_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemShopcarProductItemFooterBinding bind(@NonNull View rootView) {
    int id;
    // If textView33 is missing the break fires at once, so a layout lacking both children reports
    // only textView33.
    missingId: {
      id = R.id.textView33;
      TextView textView33 = ViewBindings.findChildViewById(rootView, id);
      if (textView33 == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = ViewBindings.findChildViewById(rootView, id);
      if (tvClear == null) {
        break missingId;
      }

      // Both children exist here; the root must be a LinearLayout or the cast throws.
      return new ItemShopcarProductItemFooterBinding((LinearLayout) rootView, textView33, tvClear);
    }
    // id still holds the value set just before the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
