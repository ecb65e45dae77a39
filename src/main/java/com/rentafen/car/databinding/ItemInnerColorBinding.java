/*
 * Binds the item_inner_color layout, whose root is a RelativeLayout, to its single required child
 * ivPhoto. inflate creates the tree, and bind checks for the child, returning a binding or
 * throwing when ivPhoto is absent.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.imageloader.GlideImageView;
import com.rentafen.car.R;

public final class ItemInnerColorBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final GlideImageView ivPhoto;

  public ItemInnerColorBinding(@NonNull RelativeLayout rootView,
      @NonNull GlideImageView ivPhoto) {
    this.rootView = rootView;
    this.ivPhoto = ivPhoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemInnerColorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemInnerColorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching leaves that choice to the flag below; a true flag needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_inner_color, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemInnerColorBinding bind(@NonNull View rootView) {
    // On a missing child view, break out with its ID left in id.
    int id;
    missingId: {
      id = R.id.ivPhoto;
      GlideImageView ivPhoto = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so binding a view of another type throws
      // ClassCastException.
      return new ItemInnerColorBinding((RelativeLayout) rootView, ivPhoto);
    }
    // Reached only when ivPhoto is not found, so the message always names that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
