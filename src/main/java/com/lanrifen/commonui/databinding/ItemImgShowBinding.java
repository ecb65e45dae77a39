/*
 * Binds the item_img_show layout, whose root is itself the single ImageView. bind does no child
 * lookup: it checks for null and casts the given view, so getRoot and ivImgShow are the same
 * object.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanrifen.commonui.R;

public final class ItemImgShowBinding implements ViewBinding {
  @NonNull
  private final ImageView rootView;

  @NonNull
  public final ImageView ivImgShow;

  private ItemImgShowBinding(@NonNull ImageView rootView, @NonNull ImageView ivImgShow) {
    this.rootView = rootView;
    this.ivImgShow = ivImgShow;
  }

  @Override
  @NonNull
  public ImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImgShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImgShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_img_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImgShowBinding bind(@NonNull View rootView) {
    // No lookup call touches rootView here, so this explicit check is what turns a null argument
    // into an immediate NullPointerException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // ivImgShow and the root are one view, so changes made through either field affect the same
    // ImageView.
    ImageView ivImgShow = (ImageView) rootView;
    return new ItemImgShowBinding((ImageView) rootView, ivImgShow);
  }
}
