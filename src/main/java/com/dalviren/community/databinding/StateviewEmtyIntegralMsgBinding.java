/*
 * Holds the LinearLayout root inflated from stateview_emty_integral_msg, and looks up no child
 * views by ID. Both inflate overloads end in bind, which is the only path here that builds an
 * instance.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.dalviren.community.R;

public final class StateviewEmtyIntegralMsgBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public StateviewEmtyIntegralMsgBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StateviewEmtyIntegralMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StateviewEmtyIntegralMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so that parent only supplies layout params, then attaches by hand below;
    // attachToParent true with a null parent therefore throws at addView.
    View root = inflater.inflate(R.layout.stateview_emty_integral_msg, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StateviewEmtyIntegralMsgBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a LinearLayout fails here with a ClassCastException.
    return new StateviewEmtyIntegralMsgBinding((LinearLayout) rootView);
  }
}
