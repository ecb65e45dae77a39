/*
 * Binds item_edit, whose root is itself a RichEditText, so etRichEdit and getRoot refer to the
 * same view. With no children to look up, bind only checks for null and casts.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrifen.commonui.R;
import com.lanrifen.commonui.richtext.editor.widget.RichEditText;

public final class ItemEditBinding implements ViewBinding {
  @NonNull
  private final RichEditText rootView;

  @NonNull
  public final RichEditText etRichEdit;

  private ItemEditBinding(@NonNull RichEditText rootView, @NonNull RichEditText etRichEdit) {
    this.rootView = rootView;
    this.etRichEdit = etRichEdit;
  }

  @Override
  @NonNull
  public RichEditText getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEditBinding bind(@NonNull View rootView) {
    // Casting null succeeds, so without this check a null root would pass the cast and the binding
    // would hold nulls; this fails at once with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other view type throws ClassCastException here.
    RichEditText et_rich_edit = (RichEditText) rootView;
    return new ItemEditBinding((RichEditText) rootView, et_rich_edit);
  }
}
