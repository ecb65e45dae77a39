/*
 * Inflates the activity_web_view layout and keeps its ConstraintLayout root, a RelativeLayout and
 * a TBSWebView as fields. Creation through inflate always runs through bind. bind needs both
 * children present under the root, checks rlRoot before x5WebView, and throws a
 * NullPointerException naming the first one absent.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;
import com.rentafen.car.modularity.webview.TBSWebView;

public final class ActivityWebViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout rlRoot;

  @NonNull
  public final TBSWebView x5WebView;

  public ActivityWebViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout rlRoot, @NonNull TBSWebView x5WebView) {
    this.rootView = rootView;
    this.rlRoot = rlRoot;
    this.x5WebView = x5WebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params; attaching waits for the check below, which needs a
    // non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.activity_web_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebViewBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rlRoot;
      RelativeLayout rlRoot = ViewBindings.findChildViewById(rootView, id);
      if (rlRoot == null) {
        break missingId;
      }

      id = R.id.x5WebView;
      // The found view is cast to TBSWebView on assignment, so a view of another class under
      // x5WebView fails with a ClassCastException instead of the missing-view error.
      TBSWebView x5WebView = ViewBindings.findChildViewById(rootView, id);
      if (x5WebView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws.
      return new ActivityWebViewBinding((ConstraintLayout) rootView, rlRoot, x5WebView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
