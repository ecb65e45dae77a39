/*
 * Binds the item_post_photoolny layout: one photo view, a photo count text, a source text, a
 * divider and the shared title and user sub-layouts. Callers inflate through an inflate overload
 * or hand an inflated root to bind. Either way bind resolves the six children in order, wraps
 * tvTitle and user_view in their own bindings and returns a binding whose final fields never
 * change. A missing child ends in a NullPointerException that names its resource id.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviren.community.R;

/**
 * @description: 一张图
 */
public final class ItemPostPhotoolnyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View dividerLine;

  /**
   * Only one photo slot exists here, paired with tvPhotoCount; it is a plain View, not an
   * ImageView.
   */
  @NonNull
  public final View ivPhoto1;

  @NonNull
  public final TextView sourceOfUGC;

  @NonNull
  public final TextView tvPhotoCount;

  @NonNull
  public final PostTitleMontionEllipsizingTextviewBinding tvTitle;

  @NonNull
  public final ItemUserViewBinding userView;

  public ItemPostPhotoolnyBinding(@NonNull LinearLayout rootView, @NonNull View dividerLine,
      @NonNull View ivPhoto1, @NonNull TextView sourceOfUGC, @NonNull TextView tvPhotoCount,
      @NonNull PostTitleMontionEllipsizingTextviewBinding tvTitle,
      @NonNull ItemUserViewBinding userView) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.ivPhoto1 = ivPhoto1;
    this.sourceOfUGC = sourceOfUGC;
    this.tvPhotoCount = tvPhotoCount;
    this.tvTitle = tvTitle;
    this.userView = userView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the same LinearLayout that bind cast from its argument.
    return rootView;
  }

  @NonNull
  public static ItemPostPhotoolnyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostPhotoolnyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater create layout params for that
    // parent while still returning the layout's own root, which bind needs.
    View root = inflater.inflate(R.layout.item_post_photoolny, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostPhotoolnyBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // The label lets every failed lookup jump straight past the constructor call to the shared
    // error path, so no partly built binding can be returned.
    missingId: {
      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.ivPhoto1;
      View ivPhoto1 = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto1 == null) {
        break missingId;
      }

      id = R.id.sourceOfUGC;
      TextView sourceOfUGC = ViewBindings.findChildViewById(rootView, id);
      if (sourceOfUGC == null) {
        break missingId;
      }

      id = R.id.tvPhotoCount;
      TextView tvPhotoCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      View tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      PostTitleMontionEllipsizingTextviewBinding binding_tvTitle = PostTitleMontionEllipsizingTextviewBinding.bind(tvTitle);

      // user_view is looked up after tvTitle is already bound; if it is missing, the title binding
      // just built is discarded along with the exception.
      id = R.id.user_view;
      View userView = ViewBindings.findChildViewById(rootView, id);
      if (userView == null) {
        break missingId;
      }
      ItemUserViewBinding binding_userView = ItemUserViewBinding.bind(userView);

      return new ItemPostPhotoolnyBinding((LinearLayout) rootView, dividerLine, ivPhoto1,
          sourceOfUGC, tvPhotoCount, binding_tvTitle, binding_userView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
