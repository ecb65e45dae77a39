/*
 * Binds the activity_edit layout, whose root must be a LinearLayout, to the Editor and
 * TitleTopBarLayout it contains. inflate creates the tree and bind resolves both ids, returning a
 * holder whose fields stay fixed for its lifetime.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.R;
import com.lanrifen.commonui.richtext.editor.widget.Editor;
import com.lanrifen.commonui.widget.TitleTopBarLayout;

public final class ActivityEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Editor richEditor;

  @NonNull
  public final TitleTopBarLayout titlebar;

  private ActivityEditBinding(@NonNull LinearLayout rootView, @NonNull Editor richEditor,
      @NonNull TitleTopBarLayout titlebar) {
    this.rootView = rootView;
    this.richEditor = richEditor;
    this.titlebar = titlebar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout's root is inflated detached so the returned view is that root and not the parent;
    // adding it afterwards gives the same attachment when the flag is set.
    View root = inflater.inflate(R.layout.activity_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order and stop at the first absent view, and id then still holds that
      // view's id for the error below.
      id = R.id.richEditor;
      Editor richEditor = ViewBindings.findChildViewById(rootView, id);
      if (richEditor == null) {
        break missingId;
      }

      id = R.id.titlebar;
      TitleTopBarLayout titlebar = ViewBindings.findChildViewById(rootView, id);
      if (titlebar == null) {
        break missingId;
      }

      return new ActivityEditBinding((LinearLayout) rootView, richEditor, titlebar);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception says
    // which view is missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
