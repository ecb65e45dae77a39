/*
 * Holds typed references to the views of the item_post_photomore layout, so callers can reach them
 * without repeated lookups. A caller either inflates the layout through one of the inflate
 * overloads, which end in bind, or passes an already inflated root straight to bind. bind finds
 * each required child by id in a fixed order and wraps the title and user sub-layouts in their own
 * bindings. It fails with a NullPointerException that names the first id it cannot find. Every
 * field is final and set once in the constructor.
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
 * @description: 多图
 */
public final class ItemPostPhotomoreBinding implements ViewBinding {
  /**
   * The root of the layout; bind casts the view it is given to LinearLayout, so a root of any
   * other type fails with ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View dividerLine;

  /**
   * The four photo slots are typed as plain View, so callers that need a specific subtype must
   * cast them.
   */
  @NonNull
  public final View ivPhoto1;

  @NonNull
  public final View ivPhoto2;

  @NonNull
  public final View ivPhoto3;

  @NonNull
  public final View ivPhoto4;

  @NonNull
  public final TextView sourceOfUGC;

  @NonNull
  public final TextView tvPhotoCount;

  /**
   * Nested binding for the title sub-layout, built by passing the found view to that binding's own
   * bind, so its inner children are checked there rather than here.
   */
  @NonNull
  public final PostTitleMontionEllipsizingTextviewBinding tvTitle;

  @NonNull
  public final ItemUserViewBinding userView;

  public ItemPostPhotomoreBinding(@NonNull LinearLayout rootView, @NonNull View dividerLine,
      @NonNull View ivPhoto1, @NonNull View ivPhoto2, @NonNull View ivPhoto3,
      @NonNull View ivPhoto4, @NonNull TextView sourceOfUGC, @NonNull TextView tvPhotoCount,
      @NonNull PostTitleMontionEllipsizingTextviewBinding tvTitle,
      @NonNull ItemUserViewBinding userView) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.ivPhoto1 = ivPhoto1;
    this.ivPhoto2 = ivPhoto2;
    this.ivPhoto3 = ivPhoto3;
    this.ivPhoto4 = ivPhoto4;
    this.sourceOfUGC = sourceOfUGC;
    this.tvPhotoCount = tvPhotoCount;
    this.tvTitle = tvTitle;
    this.userView = userView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostPhotomoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout parameters declared on the root element are not resolved
    // against a container; use the three-argument form when a container is known.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostPhotomoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // done by hand below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_post_photomore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostPhotomoreBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Any missing view breaks out of this block to the throw below; the lookups run in a fixed
    // order, so if ivPhoto2 and ivPhoto4 were both absent the message would name ivPhoto2.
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

      id = R.id.ivPhoto4;
      View ivPhoto4 = ViewBindings.findChildViewById(rootView, id);
      if (ivPhoto4 == null) {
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

      id = R.id.user_view;
      View userView = ViewBindings.findChildViewById(rootView, id);
      if (userView == null) {
        break missingId;
      }
      ItemUserViewBinding binding_userView = ItemUserViewBinding.bind(userView);

      return new ItemPostPhotomoreBinding((LinearLayout) rootView, dividerLine, ivPhoto1, ivPhoto2,
          ivPhoto3, ivPhoto4, sourceOfUGC, tvPhotoCount, binding_tvTitle, binding_userView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
