/*
 * Binds the are_adapter_at_item_view layout, an image and a name text under a RelativeLayout root,
 * to typed fields. Both inflate overloads end in bind; bind can also be called directly on an
 * already inflated view, which skips inflation but still checks both ids.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.R;

public final class AreAdapterAtItemViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView areViewAtItemImage;

  @NonNull
  public final TextView areViewAtItemName;

  private AreAdapterAtItemViewBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView areViewAtItemImage, @NonNull TextView areViewAtItemName) {
    this.rootView = rootView;
    this.areViewAtItemImage = areViewAtItemImage;
    this.areViewAtItemName = areViewAtItemName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AreAdapterAtItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the item root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AreAdapterAtItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater even though attachment is deferred, so the root's layout
    // params fit that parent; attaching here would make inflate return the parent instead of the
    // root.
    View root = inflater.inflate(R.layout.are_adapter_at_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AreAdapterAtItemViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If the image is present and the name missing, the break leaves id at
      // R.id.are_view_at_item_name and that name appears in the exception.
      id = R.id.are_view_at_item_image;
      ImageView areViewAtItemImage = ViewBindings.findChildViewById(rootView, id);
      if (areViewAtItemImage == null) {
        break missingId;
      }

      id = R.id.are_view_at_item_name;
      TextView areViewAtItemName = ViewBindings.findChildViewById(rootView, id);
      if (areViewAtItemName == null) {
        break missingId;
      }

      return new AreAdapterAtItemViewBinding((RelativeLayout) rootView, areViewAtItemImage,
          areViewAtItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
