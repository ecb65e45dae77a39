/*
 * Gives typed access to the layout_common_webview layout, a LinearLayout root with a BridgeWebView
 * and a WebIndicator as children. The inflate overloads inflate the layout detached, attach it by
 * hand if asked, and pass the root to bind. bind looks both children up by id and builds the
 * binding only when both are found.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.R;
import com.lanrifen.commonui.h5jswrapper.widget.WebIndicator;
import com.lanrifen.commonui.webview.jsbridge.BridgeWebView;

public final class LayoutCommonWebviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BridgeWebView bridgeWebView;

  @NonNull
  public final WebIndicator progress;

  private LayoutCommonWebviewBinding(@NonNull LinearLayout rootView,
      @NonNull BridgeWebView bridgeWebView, @NonNull WebIndicator progress) {
    this.rootView = rootView;
    this.bridgeWebView = bridgeWebView;
    this.progress = progress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCommonWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are dropped and the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCommonWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached makes inflate return the layout root itself; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_common_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCommonWebviewBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds the resource that could not be found.
    int id;
    missingId: {
      id = R.id.bridgeWebView;
      // The search covers the descendants of rootView, not rootView itself.
      BridgeWebView bridgeWebView = ViewBindings.findChildViewById(rootView, id);
      if (bridgeWebView == null) {
        break missingId;
      }

      id = R.id.progress;
      WebIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new LayoutCommonWebviewBinding((LinearLayout) rootView, bridgeWebView, progress);
    }
    // If bridgeWebView is found but progress is not, id still holds R.id.progress, so the message
    // names progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
