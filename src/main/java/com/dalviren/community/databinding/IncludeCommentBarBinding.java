/*
 * Binds the include_comment_bar layout: inflate builds the tree, and bind looks up its four child
 * views, a TagFlowLayout, a Ratingbar and two TextViews, in a fixed order, returning a binding
 * only if all of them exist. A missing id ends in a NullPointerException naming the first absent
 * view, and a root that is not a LinearLayout fails the cast at the end of bind.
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

import com.lanrifen.commonui.Ratingbar;
import com.lanrifen.commonui.layout.flowlayout.TagFlowLayout;
import com.dalviren.community.R;

public final class IncludeCommentBarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TagFlowLayout idFlowlayout;

  @NonNull
  public final Ratingbar orderRatingbar;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView tvCommentLevel;

  /**
   * Assigns without checks; only bind verifies the views first.
   */
  public IncludeCommentBarBinding(@NonNull LinearLayout rootView,
      @NonNull TagFlowLayout idFlowlayout, @NonNull Ratingbar orderRatingbar,
      @NonNull TextView textView21, @NonNull TextView tvCommentLevel) {
    this.rootView = rootView;
    this.idFlowlayout = idFlowlayout;
    this.orderRatingbar = orderRatingbar;
    this.textView21 = textView21;
    this.tvCommentLevel = tvCommentLevel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeCommentBarBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with no attach leaves the root without parent layout params until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCommentBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only shapes layout params here; attaching is left to the addView below, and
    // attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.include_comment_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCommentBarBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.id_flowlayout;
      TagFlowLayout idFlowlayout = ViewBindings.findChildViewById(rootView, id);
      if (idFlowlayout == null) {
        break missingId;
      }

      // The view found for order_ratingbar must be the Ratingbar class, since the assignment casts
      // it.
      id = R.id.order_ratingbar;
      Ratingbar orderRatingbar = ViewBindings.findChildViewById(rootView, id);
      if (orderRatingbar == null) {
        break missingId;
      }

      id = R.id.textView21;
      TextView textView21 = ViewBindings.findChildViewById(rootView, id);
      if (textView21 == null) {
        break missingId;
      }

      id = R.id.tv_comment_level;
      TextView tvCommentLevel = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentLevel == null) {
        break missingId;
      }

      // The root is cast to LinearLayout here, so bind on any other root type throws
      // ClassCastException.
      return new IncludeCommentBarBinding((LinearLayout) rootView, idFlowlayout, orderRatingbar,
          textView21, tvCommentLevel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
