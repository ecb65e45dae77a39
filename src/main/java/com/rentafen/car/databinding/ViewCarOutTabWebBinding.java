/*
 * Binds the view_car_out_tab_web layout, a RelativeLayout root holding a WebViewWrapperNoClick
 * found by the web_view id. inflate builds the tree and calls bind, which looks up that single
 * child and throws with its resource name when it is absent.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.webview.WebViewWrapperNoClick;
import com.rentafen.car.R;

public final class ViewCarOutTabWebBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlHeadBg;

  @NonNull
  public final WebViewWrapperNoClick webView;

  public ViewCarOutTabWebBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlHeadBg, @NonNull WebViewWrapperNoClick webView) {
    this.rootView = rootView;
    this.rlHeadBg = rlHeadBg;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCarOutTabWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCarOutTabWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the returned view is the layout root that bind casts.
    // Attaching is done by addView below when requested, and then parent must not be null.
    View root = inflater.inflate(R.layout.view_car_out_tab_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCarOutTabWebBinding bind(@NonNull View rootView) {
    // The root layout itself serves as the head background.
    RelativeLayout rlHeadBg = (RelativeLayout) rootView;

    int id;
    // There is only one lookup, so a failure always reports web_view.
    missingId: {
      id = R.id.web_view;
      WebViewWrapperNoClick webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // rootView and rlHeadBg are the same object, so getRoot and rlHeadBg refer to one view.
      return new ViewCarOutTabWebBinding((RelativeLayout) rootView, rlHeadBg, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
