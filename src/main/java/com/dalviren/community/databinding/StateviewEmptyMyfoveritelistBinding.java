/*
 * Binds the stateview_empty_myfoveritelist layout, a LinearLayout root with a single required
 * TextView, tvCommunity. Both inflate overloads end in bind. bind finds the TextView among the
 * root's descendants and either returns a holder or throws with the resource name of the missing
 * id.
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

public final class StateviewEmptyMyfoveritelistBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvCommunity;

  public StateviewEmptyMyfoveritelistBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvCommunity) {
    this.rootView = rootView;
    this.tvCommunity = tvCommunity;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StateviewEmptyMyfoveritelistBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the view is inflated detached and without container layout params, so the
    // caller must attach it later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StateviewEmptyMyfoveritelistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.stateview_empty_myfoveritelist, parent, false);
    // Attaching separately keeps the return value the layout root; when attachToParent is true,
    // parent must not be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StateviewEmptyMyfoveritelistBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      id = R.id.tvCommunity;
      // A null result here means the layout lacks this id, which the check below turns into the
      // break.
      TextView tvCommunity = ViewBindings.findChildViewById(rootView, id);
      if (tvCommunity == null) {
        break missingId;
      }

      return new StateviewEmptyMyfoveritelistBinding((LinearLayout) rootView, tvCommunity);
    }
    // Reached only through the break, with id still holding R.id.tvCommunity.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
