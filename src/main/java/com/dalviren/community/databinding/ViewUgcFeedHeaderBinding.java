/*
 * Binds view_ugc_feed_header, a LinearLayout root with two required text views. inflate creates
 * the tree and passes its root to bind, which wraps the root and both views in one holder.
 * lineContent and rootView end up as the same object, so a change made through either field
 * affects one view.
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

public final class ViewUgcFeedHeaderBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout lineContent;

  @NonNull
  public final MediumBoldTextView tvCarOwner;

  @NonNull
  public final MediumBoldTextView tvNew;

  public ViewUgcFeedHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lineContent, @NonNull MediumBoldTextView tvCarOwner,
      @NonNull MediumBoldTextView tvNew) {
    this.rootView = rootView;
    this.lineContent = lineContent;
    this.tvCarOwner = tvCarOwner;
    this.tvNew = tvNew;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewUgcFeedHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewUgcFeedHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent without attaching gives the root layout params from parent, and
    // attachToParent true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.view_ugc_feed_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewUgcFeedHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The cast of rootView comes before any lookup, so a root of the wrong type throws
    // ClassCastException instead of the missing-view error.
    missingId: {
      // The root layout itself serves as lineContent.
      LinearLayout lineContent = (LinearLayout) rootView;

      id = R.id.tv_car_owner;
      // The two lookups run in order, and id is left on the one that failed, so only the first
      // missing view is named.
      MediumBoldTextView tvCarOwner = ViewBindings.findChildViewById(rootView, id);
      if (tvCarOwner == null) {
        break missingId;
      }

      id = R.id.tv_new;
      MediumBoldTextView tvNew = ViewBindings.findChildViewById(rootView, id);
      if (tvNew == null) {
        break missingId;
      }

      // The root and lineContent arguments are the same view, so the second cast only repeats the
      // first.
      return new ViewUgcFeedHeaderBinding((LinearLayout) rootView, lineContent, tvCarOwner, tvNew);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
