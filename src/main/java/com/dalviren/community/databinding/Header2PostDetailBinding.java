/*
 * Binds the second post-detail header layout: a LinearLayout root containing one required
 * comment-count text view. The inflate overloads create the tree and call bind, which either
 * returns the binding or throws naming the missing view.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.dalviren.community.R;

public final class Header2PostDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final MediumBoldTextView tvCommentCount;

  public Header2PostDetailBinding(@NonNull LinearLayout rootView,
      @NonNull MediumBoldTextView tvCommentCount) {
    this.rootView = rootView;
    this.tvCommentCount = tvCommentCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Header2PostDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Header2PostDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching. If attachToParent is true, a null parent makes addView throw.
    View root = inflater.inflate(R.layout.header_2_post_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Header2PostDetailBinding bind(@NonNull View rootView) {
    // One lookup only, so a miss throws at once with the resource name of this id.
    int id = R.id.tvCommentCount;
    MediumBoldTextView tvCommentCount = ViewBindings.findChildViewById(rootView, id);
    if (tvCommentCount == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The cast requires the layout's root to be a LinearLayout.
    return new Header2PostDetailBinding((LinearLayout) rootView, tvCommentCount);
  }
}
