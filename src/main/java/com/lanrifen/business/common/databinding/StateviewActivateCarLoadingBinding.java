/*
 * Holds the loading progress animation view and the message text of the
 * stateview_activate_car_loading layout. inflate creates the tree without attaching it, adds it to
 * parent if asked, then hands it to bind. bind finds both children by id and builds the binding
 * only once both are found. The fields are final and set once in the constructor, so a binding
 * keeps the same views for its whole lifetime.
 */
package com.lanrifen.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lanrifen.business.common.R;

public final class StateviewActivateCarLoadingBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView loadingProgress;

  @NonNull
  public final TextView tvMessage;

  public StateviewActivateCarLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView loadingProgress, @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.loadingProgress = loadingProgress;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StateviewActivateCarLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StateviewActivateCarLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When parent is given and attachToParent is false, parent only supplies layout parameters.
    // For example, inflate(inflater) passes null and false, so the root gets no layout parameters
    // from a parent and stays detached.
    View root = inflater.inflate(R.layout.stateview_activate_car_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StateviewActivateCarLoadingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.loading_progress;
      LottieAnimationView loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      // This line is reached only after loading_progress was found. If tvMessage is absent, id now
      // holds R.id.tvMessage and the exception names that id.
      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      return new StateviewActivateCarLoadingBinding((LinearLayout) rootView, loadingProgress,
          tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
