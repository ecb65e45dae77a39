/*
 * Binds the item_post_video_item layout, giving typed access to its divider, one media view,
 * source text and the nested title and user bindings. The inflate overloads create the layout and
 * pass its root to bind, which finds each child by id in order and throws a NullPointerException
 * naming the first one that is missing.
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
 * @description: 视频
 */
public final class ItemPostVideoItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View dividerLine;

  /**
   * The single media slot uses the ivPhoto1 id and is held as a plain View; this layout has no
   * photo count text.
   */
  @NonNull
  public final View ivPhoto1;

  @NonNull
  public final TextView sourceOfUGC;

  @NonNull
  public final PostTitleMontionEllipsizingTextviewBinding tvTitle;

  @NonNull
  public final ItemUserViewBinding userView;

  public ItemPostVideoItemBinding(@NonNull LinearLayout rootView, @NonNull View dividerLine,
      @NonNull View ivPhoto1, @NonNull TextView sourceOfUGC,
      @NonNull PostTitleMontionEllipsizingTextviewBinding tvTitle,
      @NonNull ItemUserViewBinding userView) {
    this.rootView = rootView;
    this.dividerLine = dividerLine;
    this.ivPhoto1 = ivPhoto1;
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
  public static ItemPostVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no container and no attaching, and root layout
    // params from XML are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_post_video_item, parent, false);
    if (attachToParent) {
      // Attaching happens only after inflation, so parent must be non-null when attachToParent is
      // true; the binding is built from root either way.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostVideoItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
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

      id = R.id.tvTitle;
      View tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }
      // Wraps the tvTitle container in its own binding, which resolves that sub-layout's children
      // itself.
      PostTitleMontionEllipsizingTextviewBinding binding_tvTitle = PostTitleMontionEllipsizingTextviewBinding.bind(tvTitle);

      id = R.id.user_view;
      View userView = ViewBindings.findChildViewById(rootView, id);
      if (userView == null) {
        break missingId;
      }
      ItemUserViewBinding binding_userView = ItemUserViewBinding.bind(userView);

      return new ItemPostVideoItemBinding((LinearLayout) rootView, dividerLine, ivPhoto1,
          sourceOfUGC, binding_tvTitle, binding_userView);
    }
    // id holds the id whose lookup returned null, so for a layout missing only sourceOfUGC the
    // message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
