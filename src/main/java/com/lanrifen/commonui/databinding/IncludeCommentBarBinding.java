/*
 * Binds the include_comment_bar layout, a LinearLayout holding a tag flow layout, a Ratingbar and
 * two text views. Either inflate builds the tree and passes its root to bind. bind looks the four
 * children up one by one and casts the root, so a caller gets either a binding with every field
 * non-null or a NullPointerException naming the first ID not found.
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

public final class IncludeCommentBarBinding implements ViewBinding {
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

  private IncludeCommentBarBinding(@NonNull LinearLayout rootView,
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
    // Inflates with no parent and no attaching, so the root gets no parent layout parameters until
    // the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeCommentBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is created detached whatever attachToParent says, then added below; passing
    // attachToParent true with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.include_comment_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeCommentBarBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view, reported if that view is missing.
    int id;
    missingId: {
      id = R.id.id_flowlayout;
      TagFlowLayout idFlowlayout = ViewBindings.findChildViewById(rootView, id);
      if (idFlowlayout == null) {
        break missingId;
      }

      // Example: if id_flowlayout is found but order_ratingbar is not, id now equals
      // R.id.order_ratingbar and the exception message ends with that resource's name; textView21
      // and tv_comment_level are then never looked up.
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

      return new IncludeCommentBarBinding((LinearLayout) rootView, idFlowlayout, orderRatingbar,
          textView21, tvCommentLevel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
