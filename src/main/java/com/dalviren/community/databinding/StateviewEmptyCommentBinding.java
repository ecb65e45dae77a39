/*
 * Binds the stateview_empty_comment layout, a LinearLayout root holding one TextView, to typed
 * fields. Both inflate overloads lead into bind. bind looks up the child by id and either builds
 * the holder or throws an exception that names the absent view, so every instance has non-null
 * fields.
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

public final class StateviewEmptyCommentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView showCustomEmptyView;

  public StateviewEmptyCommentBinding(@NonNull LinearLayout rootView,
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
  public static StateviewEmptyCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StateviewEmptyCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater build layout params from the
    // parent without adding the view. The add, if asked for, happens next, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.stateview_empty_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StateviewEmptyCommentBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.showCustomEmptyView;
      TextView showCustomEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (showCustomEmptyView == null) {
        break missingId;
      }

      // The cast requires the layout root itself to be a LinearLayout; any other root type fails
      // here with a ClassCastException.
      return new StateviewEmptyCommentBinding((LinearLayout) rootView, showCustomEmptyView);
    }
    // getResourceName turns the integer id into its full "package:type/entry" name so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
