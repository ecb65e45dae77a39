/*
 * Wraps the grid_password_textview layout, whose root is itself a TextView, so the binding holds
 * that single view and exposes it as its root. The inflate methods create the view and pass it to
 * bind, which only checks for null and casts.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrifen.commonui.R;

public final class GridPasswordTextviewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private GridPasswordTextviewBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static GridPasswordTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridPasswordTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so parent only supplies layout parameters; adding happens below,
    // and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.grid_password_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridPasswordTextviewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new GridPasswordTextviewBinding((TextView) rootView);
  }
}
