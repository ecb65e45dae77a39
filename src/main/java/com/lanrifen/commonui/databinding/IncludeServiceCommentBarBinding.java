/*
 * Binds the include_service_comment_bar layout, a LinearLayout root holding a TagFlowLayout, a
 * Ratingbar and two text views, with the same fields as the include_comment_bar binding. The
 * inflate methods create the views and pass the root to bind. bind resolves the four children in
 * order and returns a binding only when all exist; otherwise it throws, naming the first absent
 * ID.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.R;
import com.lanrifen.commonui.Ratingbar;
import com.lanrifen.commonui.layout.flowlayout.TagFlowLayout;

public final class IncludeServiceCommentBarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TagFlowLayout idFlowlayout;

  @NonNull
  public final Ratingbar orderRatingbar;

  @NonNull
  public final TextView textView21;

  @NonNull
  public final TextView tvCommentLevel;

  private IncludeServiceCommentBarBinding(@NonNull LinearLayout rootView,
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
  public static IncludeServiceCommentBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to the three-argument form with no parent and no attaching, so the returned root
    // has no layout parameters from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeServiceCommentBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached so that bind gets the layout's own root; the attach step below is
    // what joins it to parent, and it needs parent to be non-null.
    View root = inflater.inflate(R.layout.include_service_comment_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeServiceCommentBarBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, reported if that view is missing.
    int id;
    missingId: {
      // id_flowlayout is checked first, so a layout missing every child reports id_flowlayout.
      id = R.id.id_flowlayout;
      TagFlowLayout idFlowlayout = ViewBindings.findChildViewById(rootView, id);
      if (idFlowlayout == null) {
        break missingId;
      }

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

      // The cast requires the root to be a LinearLayout; otherwise a ClassCastException is thrown.
      return new IncludeServiceCommentBarBinding((LinearLayout) rootView, idFlowlayout,
          orderRatingbar, textView21, tvCommentLevel);
    }
    // The message is built from the resource name of the missing ID, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
