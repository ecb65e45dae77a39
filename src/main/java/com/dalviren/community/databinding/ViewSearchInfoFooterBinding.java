/*
 * Binds the layout view_search_info_footer: inflate builds the view tree from that layout and
 * passes its root to bind, which finds the three required children and wraps them with the root in
 * one holder of final fields. A caller can inflate a new tree or call bind on a tree inflated
 * elsewhere, and a missing child fails in the same way on both routes, since both end in bind.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviren.community.R;

public final class ViewSearchInfoFooterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout conContent;

  @NonNull
  public final View viewBreakLine;

  @NonNull
  public final View viewLine;

  public ViewSearchInfoFooterBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout conContent, @NonNull View viewBreakLine,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.conContent = conContent;
    this.viewBreakLine = viewBreakLine;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSearchInfoFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSearchInfoFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can give root layout params that suit it, and
    // adding the view is left to the next step. So when attachToParent is true, parent must not be
    // null.
    View root = inflater.inflate(R.layout.view_search_info_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSearchInfoFooterBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id tried, so a null lookup breaks out with that id and the error
    // names the first missing view in this order, even when later ones are missing too.
    missingId: {
      id = R.id.con_content;
      ConstraintLayout conContent = ViewBindings.findChildViewById(rootView, id);
      if (conContent == null) {
        break missingId;
      }

      id = R.id.view_break_line;
      View viewBreakLine = ViewBindings.findChildViewById(rootView, id);
      if (viewBreakLine == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = ViewBindings.findChildViewById(rootView, id);
      if (viewLine == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout, and any other root throws
      // ClassCastException here.
      return new ViewSearchInfoFooterBinding((LinearLayout) rootView, conContent, viewBreakLine,
          viewLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
