/*
 * Binds the rich_edittext layout, whose root is itself a DeletableEditText with no children
 * exposed. inflate builds the view and bind only null-checks and casts it, so the binding is a
 * typed handle to that one view.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrifen.commonui.R;
import com.lanrifen.commonui.richtext.xrichtext.DeletableEditText;

public final class RichEdittextBinding implements ViewBinding {
  @NonNull
  private final DeletableEditText rootView;

  private RichEdittextBinding(@NonNull DeletableEditText rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public DeletableEditText getRoot() {
    return rootView;
  }

  @NonNull
  public static RichEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RichEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so any parent supplies layout params only. attachToParent true requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.rich_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RichEdittextBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException here.
    return new RichEdittextBinding((DeletableEditText) rootView);
  }
}
