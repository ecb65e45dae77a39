/*
 * Inflates stateview_footer_error directly into a required parent and then binds against that
 * parent, so the binding's root is the parent itself and not a view from the layout. bind looks up
 * lvAnimation, tvErrorStatus and tvReload in that order and returns a binding only when all three
 * are found.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dalviren.community.R;

public final class StateviewFooterErrorBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final LottieAnimationView lvAnimation;

  @NonNull
  public final TextView tvErrorStatus;

  @NonNull
  public final TextView tvReload;

  public StateviewFooterErrorBinding(@NonNull View rootView,
      @NonNull LottieAnimationView lvAnimation, @NonNull TextView tvErrorStatus,
      @NonNull TextView tvReload) {
    this.rootView = rootView;
    this.lvAnimation = lvAnimation;
    this.tvErrorStatus = tvErrorStatus;
    this.tvReload = tvReload;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StateviewFooterErrorBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the layout's views are added straight into it and it becomes the
    // root, and there is no overload without one.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // This two-argument inflate attaches the inflated views to parent, which is why the bind that
    // follows searches under parent.
    inflater.inflate(R.layout.stateview_footer_error, parent);
    return bind(parent);
  }

  @NonNull
  public static StateviewFooterErrorBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first missing view: with tvErrorStatus and tvReload both absent, only
    // tvErrorStatus is named in the exception.
    missingId: {
      id = R.id.lvAnimation;
      LottieAnimationView lvAnimation = ViewBindings.findChildViewById(rootView, id);
      if (lvAnimation == null) {
        break missingId;
      }

      id = R.id.tvErrorStatus;
      TextView tvErrorStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorStatus == null) {
        break missingId;
      }

      id = R.id.tvReload;
      TextView tvReload = ViewBindings.findChildViewById(rootView, id);
      if (tvReload == null) {
        break missingId;
      }

      // rootView is kept uncast, since here it may be any View that holds the three children.
      return new StateviewFooterErrorBinding(rootView, lvAnimation, tvErrorStatus, tvReload);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
