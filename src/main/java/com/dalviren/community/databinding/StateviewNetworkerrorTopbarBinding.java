/*
 * Exposes the LinearLayout root and tvReload TextView of stateview_networkerror_topbar. Callers
 * either inflate the layout, which then goes through bind, or call bind on a view they already
 * have. bind returns only when tvReload is present and otherwise throws with that ID's resource
 * name.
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

public final class StateviewNetworkerrorTopbarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvReload;

  public StateviewNetworkerrorTopbarBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvReload) {
    this.rootView = rootView;
    this.tvReload = tvReload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StateviewNetworkerrorTopbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StateviewNetworkerrorTopbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses parent just for layout params and leaves it unattached. addView runs afterwards only
    // when requested, so true with a null parent throws.
    View root = inflater.inflate(R.layout.stateview_networkerror_topbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StateviewNetworkerrorTopbarBinding bind(@NonNull View rootView) {
    int id;
    // The lookup failing jumps past the return to the error path, with id still set to tvReload.
    missingId: {
      id = R.id.tvReload;
      TextView tvReload = ViewBindings.findChildViewById(rootView, id);
      if (tvReload == null) {
        break missingId;
      }

      return new StateviewNetworkerrorTopbarBinding((LinearLayout) rootView, tvReload);
    }
    // getResourceName turns the numeric ID into a readable name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
