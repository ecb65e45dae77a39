/*
 * Binds fragment_cloud_room_album_detail, a ConstraintLayout root with the same two RecyclerView
 * IDs as the album binding but no ImageView. inflate creates the tree and calls bind. bind returns
 * a binding only when both lists are found below the root and the root is a ConstraintLayout.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviren.community.R;

public final class FragmentCloudRoomAlbumDetailBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Looked up by R.id.recyclerView, the same ID the album binding uses; each binding searches only
   * within its own root.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewColor;

  public FragmentCloudRoomAlbumDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerViewColor) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.recyclerViewColor = recyclerViewColor;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCloudRoomAlbumDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCloudRoomAlbumDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the layout root is returned; addView below attaches it
    // when requested, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_cloud_room_album_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCloudRoomAlbumDetailBinding bind(@NonNull View rootView) {
    int id;
    // recyclerView is searched first; if it is missing, the error names it even when
    // recycler_view_color is also absent.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.recycler_view_color;
      RecyclerView recyclerViewColor = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewColor == null) {
        break missingId;
      }

      return new FragmentCloudRoomAlbumDetailBinding((ConstraintLayout) rootView, recyclerView,
          recyclerViewColor);
    }
    // The exception is a NullPointerException with the resource name appended to the fixed
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
