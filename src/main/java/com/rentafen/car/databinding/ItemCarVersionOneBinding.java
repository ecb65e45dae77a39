/*
 * Wraps the item_car_version_one layout: a FrameLayout root with a single image child. bind
 * requires that child and throws a NullPointerException naming iv_album_cover if it is absent.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;

public final class ItemCarVersionOneBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView ivAlbumCover;

  public ItemCarVersionOneBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivAlbumCover) {
    this.rootView = rootView;
    this.ivAlbumCover = ivAlbumCover;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarVersionOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarVersionOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout parameters only. The root joins the parent below only when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_car_version_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarVersionOneBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      id = R.id.iv_album_cover;
      ImageView ivAlbumCover = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumCover == null) {
        break missingId;
      }

      // The root is cast only after the image is found, so a non-FrameLayout root throws
      // ClassCastException here.
      return new ItemCarVersionOneBinding((FrameLayout) rootView, ivAlbumCover);
    }
    // Only one id is searched, so this message can name only iv_album_cover.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
