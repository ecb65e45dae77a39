/*
 * Wraps the item_car_version_special layout: a FrameLayout root holding a LinearLayout, an image
 * and two text views. Both inflate overloads lead to bind. bind finds the four children by id in
 * the order descLayout, iv_album_cover, textView26, textView27, and the first absent one becomes a
 * NullPointerException. Once all are found, the root is cast and the constructor stores them.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;

public final class ItemCarVersionSpecialBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayout descLayout;

  @NonNull
  public final ImageView ivAlbumCover;

  /**
   * textView26 and textView27 are bound as plain TextViews under the ids of the same names.
   */
  @NonNull
  public final TextView textView26;

  @NonNull
  public final TextView textView27;

  public ItemCarVersionSpecialBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout descLayout, @NonNull ImageView ivAlbumCover,
      @NonNull TextView textView26, @NonNull TextView textView27) {
    this.rootView = rootView;
    this.descLayout = descLayout;
    this.ivAlbumCover = ivAlbumCover;
    this.textView26 = textView26;
    this.textView27 = textView27;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarVersionSpecialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarVersionSpecialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes the parent's layout parameters without joining it. attachToParent true then
    // adds it, and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_car_version_special, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarVersionSpecialBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing id is reported.
    int id;
    missingId: {
      // descLayout is typed as LinearLayout, so the view with this id must be one, or an exception
      // follows.
      id = R.id.descLayout;
      LinearLayout descLayout = ViewBindings.findChildViewById(rootView, id);
      if (descLayout == null) {
        break missingId;
      }

      id = R.id.iv_album_cover;
      ImageView ivAlbumCover = ViewBindings.findChildViewById(rootView, id);
      if (ivAlbumCover == null) {
        break missingId;
      }

      id = R.id.textView26;
      TextView textView26 = ViewBindings.findChildViewById(rootView, id);
      if (textView26 == null) {
        break missingId;
      }

      id = R.id.textView27;
      TextView textView27 = ViewBindings.findChildViewById(rootView, id);
      if (textView27 == null) {
        break missingId;
      }

      // The cast to FrameLayout follows all four lookups, so it is reached only when every child
      // exists.
      return new ItemCarVersionSpecialBinding((FrameLayout) rootView, descLayout, ivAlbumCover,
          textView26, textView27);
    }
    // Example: with descLayout and the image present but textView26 absent, id holds
    // R.id.textView26 and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
