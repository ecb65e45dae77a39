/*
 * Binds layout activity_commonlist: a LinearLayout root with a MultipleStatusView and a
 * TopBarView. inflate creates the views, then bind resolves both by ID and throws, naming the
 * missing ID, if either is absent. getRoot returns the inflated LinearLayout.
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
import com.lanrifen.commonui.layout.MultipleStatusView;
import com.dalviren.community.R;

public final class ActivityCommonlistBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MultipleStatusView multipleStatusView;

  @NonNull
  public final TopBarView topBarView;

  public ActivityCommonlistBinding(@NonNull LinearLayout rootView,
      @NonNull MultipleStatusView multipleStatusView, @NonNull TopBarView topBarView) {
    this.rootView = rootView;
    this.multipleStatusView = multipleStatusView;
    this.topBarView = topBarView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCommonlistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCommonlistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false, so a non-null parent only supplies layout params. The view
    // is attached below when requested, so bind gets the layout root, not the parent.
    View root = inflater.inflate(R.layout.activity_commonlist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCommonlistBinding bind(@NonNull View rootView) {
    // On the first missing view, id holds its ID for the error below.
    int id;
    // multipleStatusView is looked up before topBarView. If both are missing, only
    // multipleStatusView is reported, because the block exits at the first null.
    missingId: {
      id = R.id.multipleStatusView;
      MultipleStatusView multipleStatusView = ViewBindings.findChildViewById(rootView, id);
      if (multipleStatusView == null) {
        break missingId;
      }

      id = R.id.topBarView;
      TopBarView topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      // This cast assumes the layout root is a LinearLayout.
      return new ActivityCommonlistBinding((LinearLayout) rootView, multipleStatusView, topBarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
