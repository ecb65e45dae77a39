/*
 * Binds the header_hot_special layout: a LinearLayout root, a square cover image, and three text
 * views for content, count and a bold title. Inflation and binding are split so an existing view
 * can be bound without inflating again. Both inflate overloads end in bind, which either returns a
 * fully filled binding or throws an exception naming the first child id it could not find.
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
import com.bigkoo.katafoundation.view.SquareImageView;
import com.dalviren.community.R;

public final class HeaderHotSpecialBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SquareImageView ivCover;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final MediumBoldTextView tvTitle;

  public HeaderHotSpecialBinding(@NonNull LinearLayout rootView, @NonNull SquareImageView ivCover,
      @NonNull TextView tvContent, @NonNull TextView tvCount, @NonNull MediumBoldTextView tvTitle) {
    this.rootView = rootView;
    this.ivCover = ivCover;
    this.tvContent = tvContent;
    this.tvCount = tvCount;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderHotSpecialBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderHotSpecialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be derived from it. Attaching happens by hand
    // just below, and only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.header_hot_special, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderHotSpecialBinding bind(@NonNull View rootView) {
    int id;
    // The four lookups stop at the first null, and the id of that view is kept in id for the
    // message built after the block.
    missingId: {
      id = R.id.ivCover;
      SquareImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      MediumBoldTextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast, not looked up, so the layout's top element must be a LinearLayout or
      // this throws ClassCastException.
      return new HeaderHotSpecialBinding((LinearLayout) rootView, ivCover, tvContent, tvCount,
          tvTitle);
    }
    // getResourceName turns the int id into its package, type and name form for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
