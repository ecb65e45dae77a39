/*
 * Binds the four children of the item_special_article_container layout, including the
 * CustomRecyclerView rvHotRecommend, under a LinearLayout root. Both inflate overloads end in
 * bind, which checks each child in turn and either builds the binding or throws naming the first
 * id it could not find.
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

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.lanrifen.commonui.recycleview.CustomRecyclerView;
import com.dalviren.community.R;

public final class ItemSpecialArticleContainerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View dividerLine;

  /**
   * Only the list view itself is held; nothing in this class sets its adapter or items.
   */
  @NonNull
  public final CustomRecyclerView rvHotRecommend;

  @NonNull
  public final TextView tvTitleMore;

  /**
   * Typed as MediumBoldTextView, so the layout must declare that class under tv_title_name or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final MediumBoldTextView tvTitleName;

  public ItemSpecialArticleContainerBinding(@NonNull LinearLayout rootView,
      @NonNull View dividerLine, @NonNull CustomRecyclerView rvHotRecommend,
      @NonNull TextView tvTitleMore, @NonNull MediumBoldTextView tvTitleName) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.rvHotRecommend = rvHotRecommend;
    this.tvTitleMore = tvTitleMore;
    this.tvTitleName = tvTitleName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpecialArticleContainerBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpecialArticleContainerBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the new root is returned; the parent only contributes layout
    // parameters, and a true attachToParent needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.item_special_article_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpecialArticleContainerBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so a break leaves it on the child that was missing and
    // skips the remaining searches.
    missingId: {
      id = R.id.divider_line;
      View dividerLine = ViewBindings.findChildViewById(rootView, id);
      if (dividerLine == null) {
        break missingId;
      }

      id = R.id.rv_hot_recommend;
      CustomRecyclerView rvHotRecommend = ViewBindings.findChildViewById(rootView, id);
      if (rvHotRecommend == null) {
        break missingId;
      }

      id = R.id.tv_title_more;
      TextView tvTitleMore = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleMore == null) {
        break missingId;
      }

      id = R.id.tv_title_name;
      MediumBoldTextView tvTitleName = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleName == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and otherwise throws ClassCastException.
      return new ItemSpecialArticleContainerBinding((LinearLayout) rootView, dividerLine,
          rvHotRecommend, tvTitleMore, tvTitleName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
