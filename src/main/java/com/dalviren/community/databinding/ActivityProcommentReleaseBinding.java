/*
 * Binds the activity_procomment_release layout, a RelativeLayout root with a release container and
 * a top bar, to typed final fields. inflate builds the tree and attaches it itself if asked, then
 * bind resolves layout_release and then topBarView. A binding is returned only when both views
 * exist.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.dalviren.community.R;

public final class ActivityProcommentReleaseBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout layoutRelease;

  @NonNull
  public final TopBarView topBarView;

  public ActivityProcommentReleaseBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout layoutRelease, @NonNull TopBarView topBarView) {
    this.rootView = rootView;
    this.layoutRelease = layoutRelease;
    this.topBarView = topBarView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProcommentReleaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProcommentReleaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false makes inflate return the layout root itself rather than
    // the parent, which bind needs. The attach then happens through addView, so parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_procomment_release, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProcommentReleaseBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id kept for the error message.
    int id;
    // Checks run in order and stop at the first null. If both views were missing, id would still
    // hold R.id.layout_release at the break, so only that name appears in the message.
    missingId: {
      id = R.id.layout_release;
      LinearLayout layoutRelease = ViewBindings.findChildViewById(rootView, id);
      if (layoutRelease == null) {
        break missingId;
      }

      id = R.id.topBarView;
      TopBarView topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      return new ActivityProcommentReleaseBinding((RelativeLayout) rootView, layoutRelease,
          topBarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
