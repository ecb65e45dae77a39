/*
 * Binds the stateview_empty_myorderlist layout, a LinearLayout root holding one required TextView,
 * tvMall. inflate produces the tree and delegates to bind, and bind also works on a root inflated
 * elsewhere. The only failure paths are a missing tvMall or a root that is not a LinearLayout.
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

public final class StateviewEmptyMyorderlistBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvMall;

  public StateviewEmptyMyorderlistBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvMall) {
    this.rootView = rootView;
    this.tvMall = tvMall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StateviewEmptyMyorderlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StateviewEmptyMyorderlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; because attachToRoot is false the inflater returns the
    // layout's own root.
    View root = inflater.inflate(R.layout.stateview_empty_myorderlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StateviewEmptyMyorderlistBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.tvMall;
      // The lookup returns null rather than throwing, so the check below decides the outcome.
      TextView tvMall = ViewBindings.findChildViewById(rootView, id);
      if (tvMall == null) {
        break missingId;
      }

      return new StateviewEmptyMyorderlistBinding((LinearLayout) rootView, tvMall);
    }
    // Reached only through the break, with id still set to R.id.tvMall.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
