/*
 * Keeps typed references to the views of the activity_topicdetail layout: a RelativeLayout root, a
 * LinearLayout bar, three FrameLayout containers and a TopBarView. The inflate overloads build the
 * view tree and pass its root to bind. bind looks up each child by id and either returns a filled
 * instance or throws, naming the first id it could not find. All fields are final, so one binding
 * always refers to the same views.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.topbar.TopBarView;
import com.dalviren.community.R;

public final class ActivityTopicdetailBinding implements ViewBinding {

  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottonBar;

  @NonNull
  public final FrameLayout flActivity;

  @NonNull
  public final FrameLayout flVideo;

  @NonNull
  public final FrameLayout loContent;

  @NonNull
  public final TopBarView topBarView;

  public ActivityTopicdetailBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottonBar, @NonNull FrameLayout flActivity,
      @NonNull FrameLayout flVideo, @NonNull FrameLayout loContent,
      @NonNull TopBarView topBarView) {
    this.rootView = rootView;
    this.bottonBar = bottonBar;
    this.flActivity = flActivity;
    this.flVideo = flVideo;
    this.loContent = loContent;
    this.topBarView = topBarView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopicdetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopicdetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, and parent only supplies layout params. Attaching
    // is done by hand below so that bind receives this layout's own root rather than the parent
    // that an attaching inflate would return.
    View root = inflater.inflate(R.layout.activity_topicdetail, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopicdetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still holding the failed id, which skips
    // the return and falls through to the throw. Lookups run in order, so only the first missing
    // view is reported.
    missingId: {
      id = R.id.bottonBar;
      LinearLayout bottonBar = ViewBindings.findChildViewById(rootView, id);
      if (bottonBar == null) {
        break missingId;
      }

      id = R.id.fl_activity;
      FrameLayout flActivity = ViewBindings.findChildViewById(rootView, id);
      if (flActivity == null) {
        break missingId;
      }

      id = R.id.fl_video;
      FrameLayout flVideo = ViewBindings.findChildViewById(rootView, id);
      if (flVideo == null) {
        break missingId;
      }

      id = R.id.loContent;
      FrameLayout loContent = ViewBindings.findChildViewById(rootView, id);
      if (loContent == null) {
        break missingId;
      }

      id = R.id.topBarView;
      TopBarView topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so binding a tree whose root is another view type
      // throws ClassCastException.
      return new ActivityTopicdetailBinding((RelativeLayout) rootView, bottonBar, flActivity,
          flVideo, loContent, topBarView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
