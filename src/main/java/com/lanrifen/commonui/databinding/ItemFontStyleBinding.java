/*
 * Binds item_font_style, whose root view is an ImageView with no children, so ivFontStyle and
 * getRoot return one and the same view. bind has nothing to find by id; it only rejects null and
 * casts.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrifen.commonui.R;

public final class ItemFontStyleBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView ivFontStyle;

  private ItemFontStyleBinding(@NonNull ImageView rootView, @NonNull ImageView ivFontStyle) {
    this.rootView = rootView;
    this.ivFontStyle = ivFontStyle;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFontStyleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFontStyleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the ImageView root itself because attach is false; with attachToParent true, parent
    // must be non-null.
    View root = inflater.inflate(R.layout.item_font_style, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFontStyleBinding bind(@NonNull View rootView) {
    // Casting null would succeed, so this check is what turns a null root into an immediate
    // NullPointerException naming rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not an ImageView throws ClassCastException.
    ImageView iv_font_style = (ImageView) rootView;
    return new ItemFontStyleBinding((ImageView) rootView, iv_font_style);
  }
}
