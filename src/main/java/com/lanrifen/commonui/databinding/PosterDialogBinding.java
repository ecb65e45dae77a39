/*
 * Binds the poster_dialog layout. Its FrameLayout root is exposed both by getRoot and as
 * loBackgound, and holds a close icon and a content image. inflate creates the tree, and bind
 * resolves the two ImageViews by ID, throwing with the name of the first one absent.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.R;

/**
 * 海报弹框
 */
public final class PosterDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final ImageView layoutContent;

  @NonNull
  public final FrameLayout loBackgound;

  private PosterDialogBinding(@NonNull FrameLayout rootView, @NonNull ImageView btnClose,
      @NonNull ImageView layoutContent, @NonNull FrameLayout loBackgound) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.layoutContent = layoutContent;
    this.loBackgound = loBackgound;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PosterDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PosterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the parent only supplies layout params. An attachToParent of true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.poster_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PosterDialogBinding bind(@NonNull View rootView) {
    int id;
    // id records the ID about to be searched, so breaking out leaves it on the missing view.
    // btn_close is checked before layout_content.
    missingId: {
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.layout_content;
      ImageView layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      // The background is the root view itself, not a child, so it needs no lookup or missing-ID
      // check. The cast throws ClassCastException if the root is not a FrameLayout.
      FrameLayout loBackgound = (FrameLayout) rootView;

      return new PosterDialogBinding((FrameLayout) rootView, btnClose, layoutContent, loBackgound);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
