/*
 * Binds the are_color_picker layout, whose root is itself a ColorPickerView, so both the root and
 * the palette field refer to that same object. inflate creates it and bind only casts the given
 * view; no child lookup happens.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrifen.commonui.R;
import com.lanrifen.commonui.richtext.are.colorpicker.ColorPickerView;

public final class AreColorPickerBinding implements ViewBinding {
  @NonNull
  private final ColorPickerView rootView;

  @NonNull
  public final ColorPickerView rteColorPalette;

  private AreColorPickerBinding(@NonNull ColorPickerView rootView,
      @NonNull ColorPickerView rteColorPalette) {
    this.rootView = rootView;
    this.rteColorPalette = rteColorPalette;
  }

  @Override
  @NonNull
  public ColorPickerView getRoot() {
    return rootView;
  }

  @NonNull
  public static AreColorPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreColorPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.are_color_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreColorPickerBinding bind(@NonNull View rootView) {
    // The explicit check turns a null argument into a NullPointerException naming rootView, since
    // the @NonNull annotation is not enforced at run time.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the given view is not a ColorPickerView.
    ColorPickerView rteColorPalette = (ColorPickerView) rootView;

    return new AreColorPickerBinding((ColorPickerView) rootView, rteColorPalette);
  }
}
