/*
 * Binds the item_order_comment layout: its LinearLayout root, seven plain child views and two
 * nested bindings for included sub-layouts. inflate builds the tree and delegates to bind. bind
 * finds each child by id, turns the two included roots into their own binding objects, and passes
 * everything to the constructor. If a required child is missing, binding ends with an exception
 * instead of returning a partly filled object.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviren.community.R;

public final class ItemOrderCommentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View dividerLine;

  @NonNull
  public final View ivPhoto1;

  @NonNull
  public final View ivPhoto2;

  @NonNull
  public final View ivPhoto3;

  @NonNull
  public final FrameLayout layoutImages;

  @NonNull
  public final TextView sourceOfUGC;

  @NonNull
  public final TextView tvImageCount;

  /**
   * Unlike the view fields, this is a binding object:
   * PostTitleMontionEllipsizingTextviewBinding.bind builds it from the child found under the
   * tvTitle id.
   */
  @NonNull
  public final PostTitleMontionEllipsizingTextviewBinding tvTitle;

  /**
   * Also a nested binding, built by ItemUserViewBinding.bind from the child with the user_view id.
   */
  @NonNull
  public final ItemUserViewBinding userView;

  public ItemOrderCommentBinding(@NonNull LinearLayout rootView, @NonNull View dividerLine,
      @NonNull View ivPhoto1, @NonNull View ivPhoto2, @NonNull View ivPhoto3,
      @NonNull FrameLayout layoutImages, @NonNull TextView sourceOfUGC,
      @NonNull TextView tvImageCount,
      @NonNull PostTitleMontionEllipsizingTextviewBinding tvTitle,
      @NonNull ItemUserViewBinding userView) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.ivPhoto1 = ivPhoto1;
    this.ivPhoto2 = ivPhoto2;
    this.ivPhoto3 = ivPhoto3;
    this.layoutImages = layoutImages;
    this.sourceOfUGC = sourceOfUGC;
    this.tvImageCount = tvImageCount;
    this.tvTitle = tvTitle;
    this.userView = userView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrderCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attach false and adds the root itself only when attachToParent is true,
   * so parent must be non-null whenever that flag is set.
   */
  @NonNull
  public static ItemOrderCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_order_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrderCommentBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first required view that is missing.
    int id;
    // Every lookup sets id first and a break skips all later lookups, so only the first absent
    // view in this order is reported.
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

      id = R.id.layout_images;
      FrameLayout layoutImages = ViewBindings.findChildViewById(rootView, id);
      if (layoutImages == null) {
        break missingId;
      }

      id = R.id.sourceOfUGC;
      TextView sourceOfUGC = ViewBindings.findChildViewById(rootView, id);
      if (sourceOfUGC == null) {
        break missingId;
      }

      id = R.id.tv_image_count;
      TextView tvImageCount = ViewBindings.findChildViewById(rootView, id);
      if (tvImageCount == null) {
        break missingId;
      }

      // This child is the root of an included layout, so it is fetched as a plain View and then
      // bound; the field then exposes the nested binding rather than the bare root.
      id = R.id.tvTitle;
      View tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      // The nested bind runs only after the null check above, so it is never handed null.
      PostTitleMontionEllipsizingTextviewBinding binding_tvTitle = PostTitleMontionEllipsizingTextviewBinding.bind(tvTitle);

      id = R.id.user_view;
      View userView = ViewBindings.findChildViewById(rootView, id);
      if (userView == null) {
        break missingId;
      }
      ItemUserViewBinding binding_userView = ItemUserViewBinding.bind(userView);

      return new ItemOrderCommentBinding((LinearLayout) rootView, dividerLine, ivPhoto1, ivPhoto2,
          ivPhoto3, layoutImages, sourceOfUGC, tvImageCount, binding_tvTitle, binding_userView);
    }
    // id still holds the value set just before the failed lookup, so the message names the view
    // that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
