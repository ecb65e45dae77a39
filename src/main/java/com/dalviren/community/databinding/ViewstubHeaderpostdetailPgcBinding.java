/*
 * Binds the layout viewstub_headerpostdetail_pgc, whose only view is its root, a RichTextWebView.
 * inflate creates that view and bind wraps it without any child lookups.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrifen.commonui.webview.RichTextWebView;
import com.dalviren.community.R;

public final class ViewstubHeaderpostdetailPgcBinding implements ViewBinding {
  @NonNull
  public final RichTextWebView rootView;

  public ViewstubHeaderpostdetailPgcBinding(@NonNull RichTextWebView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RichTextWebView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewstubHeaderpostdetailPgcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewstubHeaderpostdetailPgcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout params only. Adding the view happens in the next step, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.viewstub_headerpostdetail_pgc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewstubHeaderpostdetailPgcBinding bind(@NonNull View rootView) {
    // With no ids to look up, the only checks are this null test, which throws with the message
    // rootView, and the cast below, which throws ClassCastException for a root that is not a
    // RichTextWebView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ViewstubHeaderpostdetailPgcBinding((RichTextWebView) rootView);
  }
}
