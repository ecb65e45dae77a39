/*
 * Binds view_staff_location_marker, a FrameLayout root with one CircleImageView child under the id
 * iv_scheme_image. inflate builds the detached root, adds it to parent if asked, and hands it to
 * bind. bind returns a binding only when that child is found.
 */
package com.lanrifen.business.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.imageloader.widget.CircleImageView;
import com.lanrifen.business.common.R;

public final class ViewStaffLocationMarkerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CircleImageView ivSchemeImage;

  public ViewStaffLocationMarkerBinding(@NonNull FrameLayout rootView,
      @NonNull CircleImageView ivSchemeImage) {
    this.rootView = rootView;
    this.ivSchemeImage = ivSchemeImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewStaffLocationMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the result has no parent and no layout parameters
    // taken from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewStaffLocationMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_staff_location_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewStaffLocationMarkerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.iv_scheme_image;
      CircleImageView ivSchemeImage = ViewBindings.findChildViewById(rootView, id);
      if (ivSchemeImage == null) {
        break missingId;
      }

      return new ViewStaffLocationMarkerBinding((FrameLayout) rootView, ivSchemeImage);
    }
    // Only one lookup can fail, so id here is always R.id.iv_scheme_image. The thrown message ends
    // with that id's full resource name, one ending in id/iv_scheme_image.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
