/*
 * Binds the stateview_invalid_topbar layout, exposing its LinearLayout root and the tvErrorMsg
 * TextView. Both inflate routes end in bind, which requires tvErrorMsg under the root. When
 * tvErrorMsg is absent, bind throws a NullPointerException naming the ID instead of returning a
 * partial binding.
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

public final class StateviewInvalidTopbarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvErrorMsg;

  public StateviewInvalidTopbarBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvErrorMsg) {
    this.rootView = rootView;
    this.tvErrorMsg = tvErrorMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StateviewInvalidTopbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StateviewInvalidTopbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so parent only lends layout params; the manual addView below runs only for
    // attachToParent true and needs a non-null parent.
    View root = inflater.inflate(R.layout.stateview_invalid_topbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StateviewInvalidTopbarBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block with id set to the missing ID is the only way to reach the throw
    // below.
    missingId: {
      id = R.id.tvErrorMsg;
      TextView tvErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      return new StateviewInvalidTopbarBinding((LinearLayout) rootView, tvErrorMsg);
    }
    // Turns the ID into its full resource name so the error message identifies which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
