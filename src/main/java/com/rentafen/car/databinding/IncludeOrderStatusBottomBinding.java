/*
 * Keeps references to the two GlideImageView children of the include_order_status_bottom layout,
 * which sits under a LinearLayout root. inflate inflates the layout detached, optionally attaches
 * it, and passes the root to bind; bind finds both children by id and throws if either is absent.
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

import com.bigkoo.imageloader.GlideImageView;
import com.rentafen.car.R;

public final class IncludeOrderStatusBottomBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final GlideImageView g05Entrance;

  @NonNull
  public final GlideImageView uspEntrance;

  public IncludeOrderStatusBottomBinding(@NonNull LinearLayout rootView,
      @NonNull GlideImageView g05Entrance, @NonNull GlideImageView uspEntrance) {
    this.rootView = rootView;
    this.g05Entrance = g05Entrance;
    this.uspEntrance = uspEntrance;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeOrderStatusBottomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeOrderStatusBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached, because passing true would make inflate return the parent rather than
    // this layout's root; when requested, the root is then added to the parent by hand.
    View root = inflater.inflate(R.layout.include_order_status_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeOrderStatusBottomBinding bind(@NonNull View rootView) {
    int id;
    // g05Entrance is looked up before uspEntrance, so if both are missing the exception names
    // g05Entrance.
    missingId: {
      id = R.id.g05Entrance;
      GlideImageView g05Entrance = ViewBindings.findChildViewById(rootView, id);
      if (g05Entrance == null) {
        break missingId;
      }

      id = R.id.uspEntrance;
      GlideImageView uspEntrance = ViewBindings.findChildViewById(rootView, id);
      if (uspEntrance == null) {
        break missingId;
      }

      // Reached only when both lookups returned non-null; the cast fails if the view handed to
      // bind is not a LinearLayout.
      return new IncludeOrderStatusBottomBinding((LinearLayout) rootView, g05Entrance, uspEntrance);
    }
    // id still holds the value from the lookup that broke out of the block, so the message names
    // that view's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
