/*
 * Gives typed access to item_preview_one, which holds a LinearLayout root, a descLayout container,
 * an album cover image and five text views. Two of the text views are bold: the config name and
 * the title. Either inflate overload inflates the layout and passes the root to bind, which
 * resolves all seven children under that root. bind constructs the holder only when every lookup
 * succeeds; otherwise it throws with the name of the first missing id. The fields are final, so
 * the binding always refers to the view tree it was created from.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.rentafen.car.R;

public final class ItemPreviewOneBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout descLayout;

  @NonNull
  public final ImageView ivAlbumCover;

  @NonNull
  public final MediumBoldTextView tvConfigName;

  @NonNull
  public final TextView tvConfigOperate;

  @NonNull
  public final TextView tvOperate;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final MediumBoldTextView tvTitle;

  /**
   * The constructor stores the views as given and runs no checks of its own. bind is the path that
   * verifies each view was found before calling it.
   */
  public ItemPreviewOneBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout descLayout,
      @NonNull ImageView ivAlbumCover, @NonNull MediumBoldTextView tvConfigName,
      @NonNull TextView tvConfigOperate, @NonNull TextView tvOperate, @NonNull TextView tvPrice,
      @NonNull MediumBoldTextView tvTitle) {
    this.rootView = rootView;
    this.descLayout = descLayout;
    this.ivAlbumCover = ivAlbumCover;
    this.tvConfigName = tvConfigName;
    this.tvConfigOperate = tvConfigOperate;
    this.tvOperate = tvOperate;
    this.tvPrice = tvPrice;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPreviewOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPreviewOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated without attaching so that root is the layout itself. It is added to
    // parent only when attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_preview_one, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPreviewOneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Seven lookups run in a fixed order, from descLayout through tvTitle. If tv_configName is
    // absent, the block exits there and the later ids such as tvOperate are never searched.
    missingId: {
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

      // tv_configName and tv_configOperate use snake-case ids, while the fields holding them use
      // camel case.
      id = R.id.tv_configName;
      MediumBoldTextView tvConfigName = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigName == null) {
        break missingId;
      }

      id = R.id.tv_configOperate;
      TextView tvConfigOperate = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigOperate == null) {
        break missingId;
      }

      id = R.id.tvOperate;
      TextView tvOperate = ViewBindings.findChildViewById(rootView, id);
      if (tvOperate == null) {
        break missingId;
      }

      id = R.id.tvPrice;
      TextView tvPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      MediumBoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout, since getRoot and the field are typed that way; any other
      // root type throws here.
      return new ItemPreviewOneBinding((LinearLayout) rootView, descLayout, ivAlbumCover,
          tvConfigName, tvConfigOperate, tvOperate, tvPrice, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message joins a fixed prefix with the resource name, for example a name ending in
    // id/tvPrice when the price view is the first one missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
