/*
 * Binds the five children of the item_special_article layout and its LinearLayout root to final
 * fields. inflate builds the tree and hands it to bind, which looks the children up in a fixed
 * order. bind builds the binding only when every child is found; otherwise it throws with the name
 * of the first one missing.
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

import com.lanrifen.commonui.mentions.text.MentionTextView;
import com.dalviren.community.R;

public final class ItemSpecialArticleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View dividerLine;

  /**
   * Held as plain View, so callers cast it for any type-specific use.
   */
  @NonNull
  public final View ivPhoto1;

  @NonNull
  public final TextView tvCommentCount;

  @NonNull
  public final TextView tvPraiseCount;

  /**
   * The lookup result is assigned as MentionTextView, so a view of another type under this id
   * would throw ClassCastException in bind.
   */
  @NonNull
  public final MentionTextView tvTitle;

  public ItemSpecialArticleBinding(@NonNull LinearLayout rootView, @NonNull View dividerLine,
      @NonNull View ivPhoto1, @NonNull TextView tvCommentCount, @NonNull TextView tvPraiseCount,
      @NonNull MentionTextView tvTitle) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.ivPhoto1 = ivPhoto1;
    this.tvCommentCount = tvCommentCount;
    this.tvPraiseCount = tvPraiseCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpecialArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpecialArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the item root, not the parent, comes back; addView then attaches it
    // only on request, which requires a non-null parent.
    View root = inflater.inflate(R.layout.item_special_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpecialArticleBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run from divider_line to tvTitle; the first null breaks out with id left on that
    // child, so the rest are not searched.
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

      id = R.id.tvCommentCount;
      TextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tvPraiseCount;
      TextView tvPraiseCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPraiseCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      MentionTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemSpecialArticleBinding((LinearLayout) rootView, dividerLine, ivPhoto1,
          tvCommentCount, tvPraiseCount, tvTitle);
    }
    // Only reached by a break; the message carries the full resource name of the missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
