/*
 * Holds the views of the include_product_detail_middle layout as final fields: a LinearLayout
 * root, a RecyclerView, a MediumBoldTextView and a TextView. inflate builds the tree and delegates
 * to bind, which can also wrap a tree made elsewhere. bind checks the three children in order and
 * throws on the first one it cannot find, so a returned object never has a null field.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.dalviren.community.R;

public final class IncludeProductDetailMiddleBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView productDetailComment;

  @NonNull
  public final MediumBoldTextView tvCommentCount;

  @NonNull
  public final TextView tvMoreComment;

  public IncludeProductDetailMiddleBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView productDetailComment, @NonNull MediumBoldTextView tvCommentCount,
      @NonNull TextView tvMoreComment) {
    this.rootView = rootView;
    this.productDetailComment = productDetailComment;
    this.tvCommentCount = tvCommentCount;
    this.tvMoreComment = tvMoreComment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeProductDetailMiddleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeProductDetailMiddleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done separately below rather than by the inflater, and with attachToParent
    // true, parent must not be null.
    View root = inflater.inflate(R.layout.include_product_detail_middle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeProductDetailMiddleBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the error.
    int id;
    // The order of lookups decides which id is reported. If both tv_comment_count and
    // tv_more_comment are absent, only tv_comment_count appears in the exception, because the
    // block exits at the first null.
    missingId: {
      id = R.id.product_detail_comment;
      RecyclerView productDetailComment = ViewBindings.findChildViewById(rootView, id);
      if (productDetailComment == null) {
        break missingId;
      }

      id = R.id.tv_comment_count;
      MediumBoldTextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentCount == null) {
        break missingId;
      }

      id = R.id.tv_more_comment;
      TextView tvMoreComment = ViewBindings.findChildViewById(rootView, id);
      if (tvMoreComment == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout for this cast to succeed.
      return new IncludeProductDetailMiddleBinding((LinearLayout) rootView, productDetailComment,
          tvCommentCount, tvMoreComment);
    }
    // This is reached only through a break, so id names the view that was null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
