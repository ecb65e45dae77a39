/*
 * Binds the include_edit_header layout, a LinearLayout whose six bound children are two frame
 * layouts, a text view, an edit text, a GlideImageView and a plain view. The inflate methods
 * create the tree and give its root to bind. bind finds each child in a fixed order, casts the
 * root, and only builds a binding from a complete set of views.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.imageloader.GlideImageView;
import com.lanrifen.commonui.R;

public final class IncludeEditHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout albumCover;

  @NonNull
  public final TextView changeAlbum;

  @NonNull
  public final EditText etTiele;

  @NonNull
  public final GlideImageView imgAlbum;

  @NonNull
  public final FrameLayout layoutDefault;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View titleLine;

  private IncludeEditHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout albumCover, @NonNull TextView changeAlbum, @NonNull EditText etTiele,
      @NonNull GlideImageView imgAlbum, @NonNull FrameLayout layoutDefault,
      @NonNull View titleLine) {
    this.rootView = rootView;
    this.albumCover = albumCover;
    this.changeAlbum = changeAlbum;
    this.etTiele = etTiele;
    this.imgAlbum = imgAlbum;
    this.layoutDefault = layoutDefault;
    this.titleLine = titleLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeEditHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeEditHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout parameters; the add happens in the
    // next step and needs a non-null parent.
    View root = inflater.inflate(R.layout.include_edit_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeEditHeaderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, reported if that view is missing.
    int id;
    // Lookups run in the order album_cover, changeAlbum, etTiele, imgAlbum, layout_default,
    // titleLine; the first one that returns null leaves its ID in id and jumps past the return.
    missingId: {
      id = R.id.album_cover;
      FrameLayout albumCover = ViewBindings.findChildViewById(rootView, id);
      if (albumCover == null) {
        break missingId;
      }

      id = R.id.changeAlbum;
      TextView changeAlbum = ViewBindings.findChildViewById(rootView, id);
      if (changeAlbum == null) {
        break missingId;
      }

      id = R.id.etTiele;
      EditText etTiele = ViewBindings.findChildViewById(rootView, id);
      if (etTiele == null) {
        break missingId;
      }

      id = R.id.imgAlbum;
      GlideImageView imgAlbum = ViewBindings.findChildViewById(rootView, id);
      if (imgAlbum == null) {
        break missingId;
      }

      id = R.id.layout_default;
      FrameLayout layoutDefault = ViewBindings.findChildViewById(rootView, id);
      if (layoutDefault == null) {
        break missingId;
      }

      id = R.id.titleLine;
      View titleLine = ViewBindings.findChildViewById(rootView, id);
      if (titleLine == null) {
        break missingId;
      }

      // Reached only with all six children non-null; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new IncludeEditHeaderBinding((LinearLayout) rootView, albumCover, changeAlbum,
          etTiele, imgAlbum, layoutDefault, titleLine);
    }
    // getResourceName turns the numeric ID into its resource name for the message; for example, a
    // missing imgAlbum gives a message ending in that entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
