/*
 * Binds the empty car list state layout. bind finds the TextView with id showCustomEmptyView below
 * the LinearLayout root and returns the binding. When that view is absent, it throws a
 * NullPointerException carrying the id's resource name. inflate creates the tree from
 * stateview_empty_car_list before binding.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.R;

public final class StateviewEmptyCarListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView showCustomEmptyView;

  private StateviewEmptyCarListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView showCustomEmptyView) {
    this.rootView = rootView;
    this.showCustomEmptyView = showCustomEmptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StateviewEmptyCarListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StateviewEmptyCarListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only to resolve layout params. The addView below requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.stateview_empty_car_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StateviewEmptyCarListBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.showCustomEmptyView;
      TextView showCustomEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (showCustomEmptyView == null) {
        break missingId;
      }

      // The root cast runs only after the lookup succeeds, so a wrong root type surfaces here as a
      // ClassCastException.
      return new StateviewEmptyCarListBinding((LinearLayout) rootView, showCustomEmptyView);
    }
    // Only the single lookup above can lead here, so the message always names showCustomEmptyView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
