/*
 * Binds the gridpasswordview layout, which is inflated straight into a caller's parent and has no
 * root of its own, so that parent becomes the binding's root. inflate requires the parent, adds
 * the layout's views to it, then bind looks up the inputView edit text beneath it and fails with
 * the missing ID's name if it is absent.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.R;
import com.lanrifen.commonui.gridpasswordview.imebugfixer.ImeDelBugFixedEditText;

public final class GridpasswordviewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImeDelBugFixedEditText inputView;

  private GridpasswordviewBinding(@NonNull View rootView,
      @NonNull ImeDelBugFixedEditText inputView) {
    this.rootView = rootView;
    this.inputView = inputView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GridpasswordviewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the layout to parent, so bind is handed parent itself
    // rather than a separate root view.
    inflater.inflate(R.layout.gridpasswordview, parent);
    return bind(parent);
  }

  @NonNull
  public static GridpasswordviewBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.inputView;
      ImeDelBugFixedEditText inputView = ViewBindings.findChildViewById(rootView, id);
      if (inputView == null) {
        break missingId;
      }

      return new GridpasswordviewBinding(rootView, inputView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
