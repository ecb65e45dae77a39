/*
 * Wraps the are_link_insert layout, whose LinearLayout root holds a single EditText reachable as
 * areInsertLinkEdit. Inflation hands the new tree to bind. bind requires that field's view to be
 * present and, if it is not, throws a NullPointerException carrying its resource name.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.R;

public final class AreLinkInsertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText areInsertLinkEdit;

  private AreLinkInsertBinding(@NonNull LinearLayout rootView,
      @NonNull EditText areInsertLinkEdit) {
    this.rootView = rootView;
    this.areInsertLinkEdit = areInsertLinkEdit;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AreLinkInsertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreLinkInsertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so layout params still come from it; addView then
    // attaches only when requested, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.are_link_insert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreLinkInsertBinding bind(@NonNull View rootView) {
    // The id of the last looked-up view is kept so a missing one can be reported.
    int id;
    missingId: {
      id = R.id.are_insert_link_edit;
      EditText areInsertLinkEdit = ViewBindings.findChildViewById(rootView, id);
      if (areInsertLinkEdit == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException when the layout root is not a LinearLayout.
      return new AreLinkInsertBinding((LinearLayout) rootView, areInsertLinkEdit);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
