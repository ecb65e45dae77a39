/*
 * Binds the item_my_favorite layout. inflate creates the tree under a RelativeLayout root and
 * passes it to bind, which requires three children (one ImageView and two TextViews). bind returns
 * them in a holder, or throws a NullPointerException naming the first one absent.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviren.community.R;

public final class ItemMyFavoriteBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final ImageView coverPath;

  @NonNull
  public final TextView tvBref;

  @NonNull
  public final TextView tvTitle;

  public ItemMyFavoriteBinding(@NonNull RelativeLayout rootView, @NonNull ImageView coverPath,
      @NonNull TextView tvBref, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.coverPath = coverPath;
    this.tvBref = tvBref;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyFavoriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards keeps the inflated root, not the
    // parent, as the view that is bound. A true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_my_favorite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyFavoriteBinding bind(@NonNull View rootView) {
    // On the first missing child, id holds the resource id that is reported.
    int id;
    // Checks run coverPath, tvBref, tvTitle in that order. The first null exits the block with id
    // still set to that child.
    missingId: {
      id = R.id.coverPath;
      ImageView coverPath = ViewBindings.findChildViewById(rootView, id);
      if (coverPath == null) {
        break missingId;
      }

      id = R.id.tvBref;
      TextView tvBref = ViewBindings.findChildViewById(rootView, id);
      if (tvBref == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when bind is given a view that is not a
      // RelativeLayout.
      return new ItemMyFavoriteBinding((RelativeLayout) rootView, coverPath, tvBref, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
