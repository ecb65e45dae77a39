/*
 * Binds the include_cloud_show_room layout, exposing its LinearLayout root and the single
 * CloudRoomView it must contain. inflate builds the tree and calls bind, which finds that view by
 * ID and builds the binding, or throws an exception with the view's resource name.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;
import com.rentafen.car.carpurchase.view.CloudRoomView;

public final class IncludeCloudShowRoomBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CloudRoomView cloudRoomView;

  public IncludeCloudShowRoomBinding(@NonNull LinearLayout rootView,
      @NonNull CloudRoomView cloudRoomView) {
    this.rootView = rootView;
    this.cloudRoomView = cloudRoomView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCloudShowRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCloudShowRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root, not the parent, is returned because attachToRoot is false; attaching is then done
    // by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.include_cloud_show_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCloudShowRoomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cloud_room_view;
      // The result is cast to CloudRoomView, so a view of another class under cloud_room_view
      // throws ClassCastException instead of reaching the null check.
      CloudRoomView cloudRoomView = ViewBindings.findChildViewById(rootView, id);
      if (cloudRoomView == null) {
        break missingId;
      }

      return new IncludeCloudShowRoomBinding((LinearLayout) rootView, cloudRoomView);
    }
    // With a single lookup, a failure here always names cloud_room_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
