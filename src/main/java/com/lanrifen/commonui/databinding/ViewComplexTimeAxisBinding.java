/*
 * Gives typed access to the view_complex_time_axis layout, a LinearLayout root with one
 * RecyclerView. inflate builds the tree, and bind looks up the RecyclerView by id, throwing with
 * its resource name when it is absent.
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

public final class ViewComplexTimeAxisBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewTimeAxis;

  private ViewComplexTimeAxisBinding(@NonNull LinearLayout rootView,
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
  public static ViewComplexTimeAxisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewComplexTimeAxisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params. attach is false, so this returns the layout
    // root, which is added to the parent below when attachToParent is true.
    View root = inflater.inflate(R.layout.view_complex_time_axis, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewComplexTimeAxisBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // With a single required child, any missing-view failure here names recyclerViewTimeAxis.
      id = R.id.recyclerViewTimeAxis;
      RecyclerView recyclerViewTimeAxis = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewTimeAxis == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException at this cast.
      return new ViewComplexTimeAxisBinding((LinearLayout) rootView, recyclerViewTimeAxis);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
