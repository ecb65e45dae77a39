/*
 * Binds the web-view screen layout: a LinearLayout root with a top bar and a web-view wrapper.
 * Inflation goes through bind, which resolves the two children in order and constructs the binding
 * only if both exist.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.lanrifen.commonui.webview.WebViewWrapper;
import com.dalviren.community.R;

public final class FragmentWebviewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TopBarView topBarView;

  @NonNull
  public final WebViewWrapper webViewWrapper;

  public FragmentWebviewBinding(@NonNull LinearLayout rootView, @NonNull TopBarView topBarView,
      @NonNull WebViewWrapper webViewWrapper) {
    this.rootView = rootView;
    this.topBarView = topBarView;
    this.webViewWrapper = webViewWrapper;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, and the parent is used only for layout parameters. It is
    // added below when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWebviewBinding bind(@NonNull View rootView) {
    int id;
    // If the top bar is missing, the wrapper is never looked up, and id stays on the top bar for
    // the message below.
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

      // The root must be a LinearLayout for this cast to hold.
      return new FragmentWebviewBinding((LinearLayout) rootView, topBarView, webViewWrapper);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
