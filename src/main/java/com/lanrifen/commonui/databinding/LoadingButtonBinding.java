/*
 * Binds the loading_button layout: a FrameLayout root that also serves as the button container,
 * plus a loading ImageView and a DrawableCenterTextView label found by id. The inflate overloads
 * delegate to bind. bind fails on the first absent child and gives its resource name.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.R;
import com.lanrifen.commonui.widget.DrawableCenterTextView;

public final class LoadingButtonBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The same object as rootView, held under a second name.
   */
  @NonNull
  public final FrameLayout appButtonLayout;

  @NonNull
  public final ImageView appButtonLoading;

  @NonNull
  public final DrawableCenterTextView appButtonText;

  private LoadingButtonBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout appButtonLayout,
      @NonNull ImageView appButtonLoading, @NonNull DrawableCenterTextView appButtonText) {
    this.rootView = rootView;
    this.appButtonLayout = appButtonLayout;
    this.appButtonLoading = appButtonLoading;
    this.appButtonText = appButtonText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the parent only supplies layout params; attaching happens by hand so
    // bind gets the layout root. This needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.loading_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingButtonBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Taken from the root by a cast rather than a lookup, so it cannot be missing. A root that
      // is not a FrameLayout throws ClassCastException here, before any child is checked.
      FrameLayout appButtonLayout = (FrameLayout) rootView;

      // The loading image is checked before the text, so if both are missing the error names
      // app_button_loading.
      id = R.id.app_button_loading;
      ImageView appButtonLoading = ViewBindings.findChildViewById(rootView, id);
      if (appButtonLoading == null) {
        break missingId;
      }

      id = R.id.app_button_text;
      DrawableCenterTextView appButtonText = ViewBindings.findChildViewById(rootView, id);
      if (appButtonText == null) {
        break missingId;
      }

      return new LoadingButtonBinding((FrameLayout) rootView, appButtonLayout, appButtonLoading,
          appButtonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
