/*
 * Wraps the cloud_show_room_share_view layout: a RelativeLayout root holding two ImageViews,
 * qrCodeImg and viewCarBg. The inflate overloads build the tree and pass its root to bind. bind
 * resolves both children by id and constructs the binding, or throws naming the first id it could
 * not find.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviren.community.R;

public final class CloudShowRoomShareViewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView qrCodeImg;

  @NonNull
  public final ImageView viewCarBg;

  public CloudShowRoomShareViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView qrCodeImg, @NonNull ImageView viewCarBg) {
    this.rootView = rootView;
    this.qrCodeImg = qrCodeImg;
    this.viewCarBg = viewCarBg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CloudShowRoomShareViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CloudShowRoomShareViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. Attaching is left to addView, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.cloud_show_room_share_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CloudShowRoomShareViewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.qrCodeImg;
      // qrCodeImg is checked first, so if both ids are missing the message names qrCodeImg. A
      // found view of another class throws ClassCastException at this assignment.
      ImageView qrCodeImg = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImg == null) {
        break missingId;
      }

      id = R.id.viewCarBg;
      ImageView viewCarBg = ViewBindings.findChildViewById(rootView, id);
      if (viewCarBg == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws after both lookups have succeeded.
      return new CloudShowRoomShareViewBinding((RelativeLayout) rootView, qrCodeImg, viewCarBg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
