/*
 * Wraps the item_video_ugc layout, whose ConstraintLayout root holds one required child, a
 * SuperPlayerView from the imported player library. inflate builds the tree and passes it to bind,
 * which finds that child or throws, so a binding never holds a null player view.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviren.community.R;
import com.tencent.liteav.demo.play.SuperPlayerView;

public final class ItemVideoUgcBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final SuperPlayerView superPlayerView;

  public ItemVideoUgcBinding(@NonNull ConstraintLayout rootView,
      @NonNull SuperPlayerView superPlayerView) {
    this.rootView = rootView;
    this.superPlayerView = superPlayerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoUgcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVideoUgcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the layout root, not parent, is returned and bound; attachment,
    // when asked for, is done by addView.
    View root = inflater.inflate(R.layout.item_video_ugc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVideoUgcBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.super_player_view;
      SuperPlayerView superPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (superPlayerView == null) {
        break missingId;
      }

      // Reached only if the player view was found; rootView must be a ConstraintLayout or the cast
      // throws ClassCastException.
      return new ItemVideoUgcBinding((ConstraintLayout) rootView, superPlayerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
