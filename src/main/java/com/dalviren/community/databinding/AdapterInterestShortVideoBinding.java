/*
 * Holds direct references to the views of the adapter_interest_short_video layout, whose root is a
 * ShadowLayout. Both inflate overloads create the layout and pass its root to bind. bind looks up
 * each child by ID in a fixed order, stops at the first one that is absent, and throws a
 * NullPointerException that names that ID. All fields are final and set once by the constructor,
 * so a binding stays tied to the one view tree it was built from.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviren.community.R;
import com.lihang.ShadowLayout;

public final class AdapterInterestShortVideoBinding implements ViewBinding {
  @NonNull
  public final ShadowLayout rootView;

  @NonNull
  public final LinearLayout conContent;

  @NonNull
  public final ImageView interestShortVideoCover;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final View viewBg;

  public AdapterInterestShortVideoBinding(@NonNull ShadowLayout rootView,
      @NonNull LinearLayout conContent, @NonNull ImageView interestShortVideoCover,
      @NonNull TextView tvTime, @NonNull TextView tvTitle, @NonNull View viewBg) {
    this.rootView = rootView;
    this.conContent = conContent;
    this.interestShortVideoCover = interestShortVideoCover;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterInterestShortVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and false give a root that has no parent layout params and is not attached to
    // anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterInterestShortVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then adding the view by hand makes root the inflated layout itself,
    // not the parent, so bind gets the ShadowLayout. When attachToParent is true, parent must not
    // be null, or addView fails.
    View root = inflater.inflate(R.layout.adapter_interest_short_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterInterestShortVideoBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks out to the shared error path below. Because id always holds the
    // last ID tried, the message names the missing view. For example, if tv_time is absent,
    // con_content and the cover are found, id is left at R.id.tv_time, and that resource name ends
    // the message.
    missingId: {
      id = R.id.con_content;
      LinearLayout conContent = ViewBindings.findChildViewById(rootView, id);
      if (conContent == null) {
        break missingId;
      }

      id = R.id.interest_short_video_cover;
      ImageView interestShortVideoCover = ViewBindings.findChildViewById(rootView, id);
      if (interestShortVideoCover == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_bg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ShadowLayout; any other root type throws
      // ClassCastException here.
      return new AdapterInterestShortVideoBinding((ShadowLayout) rootView, conContent,
          interestShortVideoCover, tvTime, tvTitle, viewBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
