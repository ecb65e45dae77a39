/*
 * Gives typed access to the view_simple_time_axis layout, a LinearLayout root holding one
 * RecyclerView, with the same lookup as the complex time-axis binding. inflate creates the tree,
 * and bind either wraps it with the RecyclerView found by id or throws naming the missing id.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.R;

public final class ViewSimpleTimeAxisBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewTimeAxis;

  private ViewSimpleTimeAxisBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerViewTimeAxis) {
    this.rootView = rootView;
    this.recyclerViewTimeAxis = recyclerViewTimeAxis;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSimpleTimeAxisBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML root's layout params are not applied and the view stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSimpleTimeAxisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_simple_time_axis, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSimpleTimeAxisBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.recyclerViewTimeAxis;
      RecyclerView recyclerViewTimeAxis = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTimeAxis == null) {
        break missingId;
      }

      return new ViewSimpleTimeAxisBinding((LinearLayout) rootView, recyclerViewTimeAxis);
    }
    // getResourceName gives the full name, for example package:id/recyclerViewTimeAxis.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
