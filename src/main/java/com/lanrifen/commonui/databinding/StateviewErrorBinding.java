/*
 * Binds the error state layout. bind looks up the error message TextView and then the reload
 * TextView below the LinearLayout root. It returns a binding holding both, or throws a
 * NullPointerException naming the first id that was missing. inflate builds stateview_error and
 * passes its root to bind.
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

public final class StateviewErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvErrorMsg;

  @NonNull
  public final TextView tvReload;

  private StateviewErrorBinding(@NonNull LinearLayout rootView, @NonNull TextView tvErrorMsg,
      @NonNull TextView tvReload) {
    this.rootView = rootView;
    this.tvErrorMsg = tvErrorMsg;
    this.tvReload = tvReload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StateviewErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StateviewErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only resolves layout params here. Attaching is manual, so a null parent with
    // attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.stateview_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StateviewErrorBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.tvErrorMsg;
      TextView tvErrorMsg = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMsg == null) {
        break missingId;
      }

      // This lookup is reached only when tvErrorMsg exists. If both views are missing, the error
      // names tvErrorMsg, not tvReload.
      id = R.id.tvReload;
      TextView tvReload = ViewBindings.findChildViewById(rootView, id);
      if (tvReload == null) {
        break missingId;
      }

      // The root must be a LinearLayout, and this cast runs only after both lookups succeed.
      return new StateviewErrorBinding((LinearLayout) rootView, tvErrorMsg, tvReload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
