/*
 * Binds the views of the adapter_search_article layout under a ConstraintLayout root: an image, an
 * info text and a bold title. The two inflate overloads inflate the layout and pass it to bind.
 * bind finds each child by ID in a set order, and on the first one it cannot find it throws a
 * NullPointerException with that ID's resource name. The view types and IDs match the
 * adapter_search_active binding, but this class inflates its own layout.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.dalviren.community.R;

public final class AdapterSearchArticleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final MediumBoldTextView tvTitle;

  public AdapterSearchArticleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivImage, @NonNull TextView tvInfo,
      @NonNull MediumBoldTextView tvTitle) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.tvInfo = tvInfo;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSearchArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSearchArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached, so the result is the layout root. The explicit addView
    // attaches it only on request, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_search_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSearchArticleBinding bind(@NonNull View rootView) {
    int id;
    // Each null result breaks out of this labelled block. For example, if tv_info is missing,
    // iv_image is found, id stays at R.id.tv_info, and the exception message names tv_info.
    missingId: {
      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_title;
      // If the view under tv_title is some other type, the assignment fails with a
      // ClassCastException instead of reaching the null check.
      MediumBoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The layout root must be a ConstraintLayout for the cast to succeed.
      return new AdapterSearchArticleBinding((ConstraintLayout) rootView, ivImage, tvInfo, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
