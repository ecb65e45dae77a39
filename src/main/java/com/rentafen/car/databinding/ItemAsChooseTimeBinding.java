/*
 * Binds the item_as_choose_time layout, a single TextView that serves as both root and tvTime.
 * bind rejects a null root and otherwise wraps the view.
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

public final class ItemAsChooseTimeBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  /**
   * Same object as rootView, because the layout has no other view.
   */
  @NonNull
  public final TextView tvTime;

  public ItemAsChooseTimeBinding(@NonNull TextView rootView, @NonNull TextView tvTime) {
    this.rootView = rootView;
    this.tvTime = tvTime;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAsChooseTimeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAsChooseTimeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the TextView itself. A non-null parent is
    // needed if attachToParent is true.
    View root = inflater.inflate(R.layout.item_as_choose_time, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAsChooseTimeBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is reused as tvTime instead of being searched by id, so a root that is not a
    // TextView fails this cast.
    TextView tvTime = (TextView) rootView;

    return new ItemAsChooseTimeBinding((TextView) rootView, tvTime);
  }
}
