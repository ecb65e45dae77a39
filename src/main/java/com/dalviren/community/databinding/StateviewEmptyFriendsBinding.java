/*
 * Wraps the stateview_empty_friends layout, a LinearLayout root with one TextView, in a holder of
 * final typed references. Callers either inflate, which creates the views and passes them to bind,
 * or call bind on an already inflated root. bind resolves the child once, so later code reads the
 * field instead of searching the tree.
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

public final class StateviewEmptyFriendsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView showCustomEmptyView;

  public StateviewEmptyFriendsBinding(@NonNull LinearLayout rootView,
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
  public static StateviewEmptyFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StateviewEmptyFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so the returned view is always the layout root;
    // attaching is done separately by addView.
    View root = inflater.inflate(R.layout.stateview_empty_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StateviewEmptyFriendsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.showCustomEmptyView;
      // Searches the root's descendants for the id and yields null, not an exception, when no view
      // has it.
      TextView showCustomEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (showCustomEmptyView == null) {
        break missingId;
      }

      return new StateviewEmptyFriendsBinding((LinearLayout) rootView, showCustomEmptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
