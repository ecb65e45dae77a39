/*
 * Binds stateview_nologin_state to a LinearLayout root and its tvReload TextView. Inflation and
 * binding of an existing view both go through bind. When tvReload is missing from the tree, bind
 * fails with a NullPointerException that names the ID.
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

public final class StateviewNologinStateBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tvReload;

  public StateviewNologinStateBinding(@NonNull LinearLayout rootView, @NonNull TextView tvReload) {
    this.rootView = rootView;
    this.tvReload = tvReload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StateviewNologinStateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StateviewNologinStateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is created unattached with parent as the layout-params source; attaching follows by
    // hand, and it throws on a null parent.
    View root = inflater.inflate(R.layout.stateview_nologin_state, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StateviewNologinStateBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break means tvReload was not found and id holds its ID.
    missingId: {
      id = R.id.tvReload;
      TextView tvReload = ViewBindings.findChildViewById(rootView, id);
      if (tvReload == null) {
        break missingId;
      }

      return new StateviewNologinStateBinding((LinearLayout) rootView, tvReload);
    }
    // Uses the ID's resource name so the failure names the view that is absent from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
