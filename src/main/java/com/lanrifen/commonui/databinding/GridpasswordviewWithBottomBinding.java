/*
 * Binds the gridpasswordview_with_bottom layout, whose root is a RelativeLayout holding the
 * inputView edit text and the lineEdittext text view. The inflate methods build the tree and hand
 * its root to bind. bind looks both children up in order, casts the root, and stops at the first
 * missing one.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.R;
import com.lanrifen.commonui.gridpasswordview.imebugfixer.ImeDelBugFixedEditText;

public final class GridpasswordviewWithBottomBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImeDelBugFixedEditText inputView;

  @NonNull
  public final TextView lineEdittext;

  private GridpasswordviewWithBottomBinding(@NonNull RelativeLayout rootView,
      @NonNull ImeDelBugFixedEditText inputView, @NonNull TextView lineEdittext) {
    this.rootView = rootView;
    this.inputView = inputView;
    this.lineEdittext = lineEdittext;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridpasswordviewWithBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridpasswordviewWithBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets parent lend layout parameters without adding the
    // view; the attach step follows and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.gridpasswordview_with_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridpasswordviewWithBottomBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.inputView;
      ImeDelBugFixedEditText inputView = ViewBindings.findChildViewById(rootView, id);
      if (inputView == null) {
        break missingId;
      }

      // Reached only once inputView is found, so if both children are missing, the error names
      // inputView, the first lookup.
      id = R.id.lineEdittext;
      TextView lineEdittext = ViewBindings.findChildViewById(rootView, id);
      if (lineEdittext == null) {
        break missingId;
      }

      // The cast assumes the root is a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new GridpasswordviewWithBottomBinding((RelativeLayout) rootView, inputView,
          lineEdittext);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
