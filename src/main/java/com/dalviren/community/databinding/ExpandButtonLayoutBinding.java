/*
 * Binds expand_button_layout to its LinearLayout root and a single field_name TextView. inflate
 * produces the tree and calls bind, which fails with NullPointerException if field_name is absent.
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

public final class ExpandButtonLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Resolved from below the root, so a field_name ID on the root view itself would not satisfy
   * bind.
   */
  @NonNull
  public final TextView fieldName;

  public ExpandButtonLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView fieldName) {
    this.rootView = rootView;
    this.fieldName = fieldName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExpandButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExpandButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated root as the return value even when parent is given;
    // parent only provides layout parameters until the optional attach below.
    View root = inflater.inflate(R.layout.expand_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExpandButtonLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.field_name;
      TextView fieldName = ViewBindings.findChildViewById(rootView, id);
      if (fieldName == null) {
        break missingId;
      }

      return new ExpandButtonLayoutBinding((LinearLayout) rootView, fieldName);
    }
    // Reached only by the break, with id still holding R.id.field_name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
