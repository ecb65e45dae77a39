/*
 * Binds fragment_cloud_room_album, a LinearLayout root with an ImageView and two RecyclerViews.
 * inflate creates the tree and hands its root to bind. bind resolves iv_total, recyclerView and
 * recycler_view_color in that order and either returns the binding or throws, naming the first
 * absent ID.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviren.community.R;

public final class FragmentCloudRoomAlbumBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivTotal;

  /**
   * The two RecyclerView fields share a type and are told apart only by their IDs, recyclerView
   * and recycler_view_color.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView recyclerViewColor;

  public FragmentCloudRoomAlbumBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivTotal,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView recyclerViewColor) {
    this.rootView = rootView;
    this.ivTotal = ivTotal;
    this.recyclerView = recyclerView;
    this.recyclerViewColor = recyclerViewColor;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCloudRoomAlbumBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCloudRoomAlbumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the return value as the layout root that bind needs; parent only contributes
    // layout parameters until the optional addView below.
    View root = inflater.inflate(R.layout.fragment_cloud_room_album, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCloudRoomAlbumBinding bind(@NonNull View rootView) {
    int id;
    // Each found child stays in a local until all lookups pass, so no binding is built with a null
    // field; a break skips construction entirely.
    missingId: {
      id = R.id.iv_total;
      ImageView ivTotal = ViewBindings.findChildViewById(rootView, id);
      if (ivTotal == null) {
        break missingId;
      }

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

      return new FragmentCloudRoomAlbumBinding((LinearLayout) rootView, ivTotal, recyclerView,
          recyclerViewColor);
    }
    // getResourceName gives the package-qualified name of the last ID tried, which is the missing
    // one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
