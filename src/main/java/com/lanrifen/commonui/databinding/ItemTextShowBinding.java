/*
 * Binds the item_text_show layout, whose root is the single TextView. bind checks the given view
 * for null and casts it, so getRoot and tvRich return the same TextView.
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

public final class ItemTextShowBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvRich;

  private ItemTextShowBinding(@NonNull TextView rootView, @NonNull TextView tvRich) {
    this.rootView = rootView;
    this.tvRich = tvRich;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTextShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTextShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is added to parent only after inflating with false, so bind receives the TextView
    // itself rather than parent.
    View root = inflater.inflate(R.layout.item_text_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTextShowBinding bind(@NonNull View rootView) {
    // bind makes no lookup call that would touch rootView, so this check is what makes a null
    // argument fail immediately.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Because the root is the only view, this cast throws ClassCastException if bind is given
    // anything other than a TextView.
    TextView tvRich = (TextView) rootView;
    return new ItemTextShowBinding((TextView) rootView, tvRich);
  }
}
