/*
 * Wraps tag_search_lable_tv, a layout that is one TextView acting as its own root, so no IDs are
 * resolved. Inflation and binding of an existing view both arrive at bind.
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

public final class TagSearchLableTvBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public TagSearchLableTvBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TagSearchLableTvBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TagSearchLableTvBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so parent only provides layout params. A requested attach is done by
    // hand below and throws when parent is null.
    View root = inflater.inflate(R.layout.tag_search_lable_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagSearchLableTvBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The supplied root must itself be a TextView, or this cast throws.
    return new TagSearchLableTvBinding((TextView) rootView);
  }
}
