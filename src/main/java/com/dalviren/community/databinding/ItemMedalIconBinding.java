/*
 * Binds the item_medal_icon layout, a LinearLayout with an icon and a title, to two typed fields.
 * bind checks ivIconView, then tvTitle, and throws naming the first missing id; inflate creates
 * the tree and passes it to bind.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviren.community.R;

public final class ItemMedalIconBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView ivIconView;

  @NonNull
  public final TextView tvTitle;

  public ItemMedalIconBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivIconView,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivIconView = ivIconView;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMedalIconBinding inflate(@NonNull LayoutInflater inflater) {
    // A detached inflate: with no parent, the root gets no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMedalIconBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_medal_icon, parent, false);
    if (attachToParent) {
      // With attachToParent true and a null parent, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMedalIconBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivIconView;
      ImageView ivIconView = ViewBindings.findChildViewById(rootView, id);
      if (ivIconView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root cast is unchecked, so a root of another type throws ClassCastException, after
      // both children were found.
      return new ItemMedalIconBinding((LinearLayout) rootView, ivIconView, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
