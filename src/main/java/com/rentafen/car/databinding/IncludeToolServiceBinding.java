/*
 * Binds the include_tool_service layout to typed fields. inflate builds the tree and passes its
 * root to bind, which casts the root and finds the single ToolServiceView by ID. The root
 * LinearLayout fills both rootView and toolServiceRoot. If the child is absent, bind throws a
 * NullPointerException naming toolServiceView.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;
import com.rentafen.car.carpurchase.view.ToolServiceView;

public final class IncludeToolServiceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView, since bind casts the root into this field rather than searching for
   * it.
   */
  @NonNull
  public final LinearLayout toolServiceRoot;

  @NonNull
  public final ToolServiceView toolServiceView;

  public IncludeToolServiceBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout toolServiceRoot, @NonNull ToolServiceView toolServiceView) {
    this.rootView = rootView;
    this.toolServiceRoot = toolServiceRoot;
    this.toolServiceView = toolServiceView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeToolServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeToolServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the layout's root, not parent, which bind needs; it is attached by
    // hand below when asked.
    View root = inflater.inflate(R.layout.include_tool_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeToolServiceBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup, a break can only leave id at R.id.toolServiceView.
    missingId: {
      // A root that is not a LinearLayout throws ClassCastException here, before the lookup.
      LinearLayout toolServiceRoot = (LinearLayout) rootView;

      id = R.id.toolServiceView;
      ToolServiceView toolServiceView = ViewBindings.findChildViewById(rootView, id);
      if (toolServiceView == null) {
        break missingId;
      }

      return new IncludeToolServiceBinding((LinearLayout) rootView, toolServiceRoot,
          toolServiceView);
    }
    // This gives a name such as "com.rentafen.car:id/toolServiceView".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
