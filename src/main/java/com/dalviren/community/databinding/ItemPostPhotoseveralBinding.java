/*
 * Binds the item_post_photoseveral layout, which holds three photo views along with a divider, a
 * source text and the shared title and user sub-layouts; unlike the one-photo and four-photo
 * variants it has no photo count text. Inflation and binding follow one path: the inflate
 * overloads create the view tree and hand it to bind. bind finds each child by id in order and
 * builds the binding once through the constructor. A missing child produces a NullPointerException
 * that names the id.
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
 * @description: 三图
 */
public final class ItemPostPhotoseveralBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View dividerLine;

  /**
   * The three photo slots are declared as View, so callers cast them if they need an
   * image-specific API.
   */
  @NonNull
  public final View ivPhoto1;

  @NonNull
  public final View ivPhoto2;

  @NonNull
  public final View ivPhoto3;

  @NonNull
  public final TextView sourceOfUGC;

  @NonNull
  public final PostTitleMontionEllipsizingTextviewBinding tvTitle;

  @NonNull
  public final ItemUserViewBinding userView;

  public ItemPostPhotoseveralBinding(@NonNull LinearLayout rootView, @NonNull View dividerLine,
      @NonNull View ivPhoto1, @NonNull View ivPhoto2, @NonNull View ivPhoto3,
      @NonNull TextView sourceOfUGC, @NonNull PostTitleMontionEllipsizingTextviewBinding tvTitle,
      @NonNull ItemUserViewBinding userView) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.ivPhoto1 = ivPhoto1;
    this.ivPhoto2 = ivPhoto2;
    this.ivPhoto3 = ivPhoto3;
    this.sourceOfUGC = sourceOfUGC;
    this.tvTitle = tvTitle;
    this.userView = userView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostPhotoseveralBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflation; the returned root has no parent and its XML layout params
    // are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostPhotoseveralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the inflated root, not parent, is what gets
    // returned and bound.
    View root = inflater.inflate(R.layout.item_post_photoseveral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostPhotoseveralBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run divider, three photos, source, title, then user view; the first null among them
    // decides which id the exception reports.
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

      id = R.id.ivPhoto2;
      View ivPhoto2 = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto2 == null) {
        break missingId;
      }

      id = R.id.ivPhoto3;
      View ivPhoto3 = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto3 == null) {
        break missingId;
      }

      id = R.id.sourceOfUGC;
      TextView sourceOfUGC = ViewBindings.findChildViewById(rootView, id);
      if (sourceOfUGC == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      View tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      PostTitleMontionEllipsizingTextviewBinding binding_tvTitle = PostTitleMontionEllipsizingTextviewBinding.bind(tvTitle);

      id = R.id.user_view;
      View userView = ViewBindings.findChildViewById(rootView, id);
      if (userView == null) {
        break missingId;
      }
      ItemUserViewBinding binding_userView = ItemUserViewBinding.bind(userView);

      // The root cast is not checked earlier, so a root that is not a LinearLayout fails here with
      // ClassCastException after all children were found.
      return new ItemPostPhotoseveralBinding((LinearLayout) rootView, dividerLine, ivPhoto1,
          ivPhoto2, ivPhoto3, sourceOfUGC, binding_tvTitle, binding_userView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
