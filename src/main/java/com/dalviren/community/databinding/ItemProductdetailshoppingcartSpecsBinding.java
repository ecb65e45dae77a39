/*
 * Binds item_productdetailshoppingcart_specs, whose root is itself a TextView. The same object
 * fills both rootView and tvTag. inflate creates the view and forwards it to bind, which checks
 * for null and casts.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalviren.community.R;

public final class ItemProductdetailshoppingcartSpecsBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  /**
   * Refers to the same TextView instance as rootView; changes made through either field affect the
   * one view.
   */
  @NonNull
  public final TextView tvTag;

  public ItemProductdetailshoppingcartSpecsBinding(@NonNull TextView rootView,
      @NonNull TextView tvTag) {
    this.rootView = rootView;
    this.tvTag = tvTag;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductdetailshoppingcartSpecsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductdetailshoppingcartSpecsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled by the addView call below, so a null parent with attachToParent true
    // fails there.
    View root = inflater.inflate(R.layout.item_productdetailshoppingcart_specs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductdetailshoppingcartSpecsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a TextView.
    TextView textView = (TextView) rootView;

    // The single view is passed twice, filling both rootView and tvTag.
    return new ItemProductdetailshoppingcartSpecsBinding(textView, textView);
  }
}
