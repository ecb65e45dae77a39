/*
 * Wraps the transparent_titlebar_fragment_webview layout, a FrameLayout root holding a TopBarView
 * and a WebViewWrapper, and exposes both as final fields. inflate builds the tree and hands its
 * root to bind. bind requires both children and otherwise throws with the missing view's resource
 * name.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.commonui.webview.WebViewWrapper;
import com.dalviren.community.R;

public final class TransparentTitlebarFragmentWebviewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TopBarView topBarView;

  @NonNull
  public final WebViewWrapper webViewWrapper;

  public TransparentTitlebarFragmentWebviewBinding(@NonNull FrameLayout rootView,
      @NonNull TopBarView topBarView, @NonNull WebViewWrapper webViewWrapper) {
    this.rootView = rootView;
    this.topBarView = topBarView;
    this.webViewWrapper = webViewWrapper;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransparentTitlebarFragmentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransparentTitlebarFragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params, and attaching is done separately so that bind
    // receives the layout root rather than parent. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.transparent_titlebar_fragment_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransparentTitlebarFragmentWebviewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // topBarView is checked first, so if both views are missing the message names R.id.topBarView
    // and webViewWrapper is never looked up.
    missingId: {
      id = R.id.topBarView;
      TopBarView topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      id = R.id.webViewWrapper;
      WebViewWrapper webViewWrapper = ViewBindings.findChildViewById(rootView, id);
      if (webViewWrapper == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws ClassCastException.
      return new TransparentTitlebarFragmentWebviewBinding((FrameLayout) rootView, topBarView,
          webViewWrapper);
    }
    // The resource name, not the raw integer, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
