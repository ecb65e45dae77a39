/*
 * Binds the adapter_color_room_album_color layout, whose root must be a FrameLayout, to two
 * children: the ImageView iv_color and the view view_select. inflate creates the view without
 * attaching it unless asked and passes it to bind, which throws naming the first id it cannot
 * find.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviren.community.R;

public final class AdapterColorRoomAlbumColorBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivColor;

  /**
   * Plain View type, so any view class with the id view_select passes bind.
   */
  @NonNull
  public final View viewSelect;

  public AdapterColorRoomAlbumColorBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivColor, @NonNull View viewSelect) {
    this.rootView = rootView;
    this.ivColor = ivColor;
    this.viewSelect = viewSelect;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterColorRoomAlbumColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterColorRoomAlbumColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, if given, only shapes layout params; the view is added to it afterwards, only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_color_room_album_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterColorRoomAlbumColorBinding bind(@NonNull View rootView) {
    // The first missing child leaves the block with its id kept for the error message.
    int id;
    // Example: a layout lacking iv_color stops at the first check, so view_select is never
    // searched and the message names iv_color.
    missingId: {
      id = R.id.iv_color;
      ImageView ivColor = ViewBindings.findChildViewById(rootView, id);
      if (ivColor == null) {
        break missingId;
      }

      id = R.id.view_select;
      View viewSelect = ViewBindings.findChildViewById(rootView, id);
      if (viewSelect == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the FrameLayout cast still throws if the layout
      // root is another type.
      return new AdapterColorRoomAlbumColorBinding((FrameLayout) rootView, ivColor, viewSelect);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
