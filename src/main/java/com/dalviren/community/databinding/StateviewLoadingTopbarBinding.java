/*
 * Binds stateview_loading_topbar, whose root is a RelativeLayout, and keeps the loadingProgress
 * LottieAnimationView found under it. The inflate overloads create the view and pass it to bind.
 * bind resolves the loading_progress ID and throws, naming that ID, when the view is not found, so
 * the root alone is never returned.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.dalviren.community.R;

public final class StateviewLoadingTopbarBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView loadingProgress;

  public StateviewLoadingTopbarBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView loadingProgress) {
    this.rootView = rootView;
    this.loadingProgress = loadingProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StateviewLoadingTopbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StateviewLoadingTopbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation: parent only sets layout params here. A requested attach is done
    // explicitly afterwards, and it throws when parent is null.
    View root = inflater.inflate(R.layout.stateview_loading_topbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StateviewLoadingTopbarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The layout ID is loading_progress while the field is loadingProgress, so renaming either
      // one needs the other checked.
      id = R.id.loading_progress;
      LottieAnimationView loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout, and any other root type throws
      // ClassCastException here.
      return new StateviewLoadingTopbarBinding((RelativeLayout) rootView, loadingProgress);
    }
    // Reached only through the break above; the resource name of loading_progress goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
