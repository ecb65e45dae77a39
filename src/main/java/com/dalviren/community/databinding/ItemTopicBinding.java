/*
 * Binds the item_topic layout, whose root is a ShadowLayout, to its cover image, content
 * LinearLayout and title. The inflate methods build the view tree and delegate to bind. bind looks
 * up iv_cover, line_content and tv_title in that order and throws on the first one missing.
 * rootView and rootview both refer to the root.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.dalviren.community.R;
import com.lihang.ShadowLayout;

public final class ItemTopicBinding implements ViewBinding {
  @NonNull
  public final ShadowLayout rootView;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final LinearLayout lineContent;

  /**
   * Holds the same ShadowLayout as rootView, obtained by casting the root.
   */
  @NonNull
  public final ShadowLayout rootview;

  @NonNull
  public final MediumBoldTextView tvTitle;

  public ItemTopicBinding(@NonNull ShadowLayout rootView, @NonNull ImageView ivCover,
      @NonNull LinearLayout lineContent, @NonNull ShadowLayout rootview,
      @NonNull MediumBoldTextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.lineContent = lineContent;
    this.rootview = rootview;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ShadowLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params are built for parent but the view is not attached by the inflater. The addView
    // below attaches it, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTopicBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.line_content;
      LinearLayout lineContent = ViewBindings.findChildViewById(rootView, id);
      if (lineContent == null) {
        break missingId;
      }

      // Needs a ShadowLayout root; another root type throws ClassCastException before the title
      // lookup runs.
      ShadowLayout rootview = (ShadowLayout) rootView;

      id = R.id.tv_title;
      MediumBoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as rootview.
      return new ItemTopicBinding((ShadowLayout) rootView, ivCover, lineContent, rootview, tvTitle);
    }
    // If, for example, line_content is absent, id still equals R.id.line_content here and the
    // message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
