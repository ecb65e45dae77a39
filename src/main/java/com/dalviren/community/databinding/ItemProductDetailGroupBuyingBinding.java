/*
 * Binds item_product_detail_group_buying, a ConstraintLayout root holding an avatar image and four
 * text views. inflate creates the view tree and forwards it to bind. bind searches for the five
 * children in a set order and either returns a binding holding all of them or throws a
 * NullPointerException that names the first one not found.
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

import com.dalviren.community.R;

public final class ItemProductDetailGroupBuyingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView tvGotoGroupBuying;

  @NonNull
  public final TextView tvNeedNumberToGroup;

  @NonNull
  public final TextView tvUsername;

  @NonNull
  public final TextView usernameLabel;

  public ItemProductDetailGroupBuyingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView avatar, @NonNull TextView tvGotoGroupBuying,
      @NonNull TextView tvNeedNumberToGroup, @NonNull TextView tvUsername,
      @NonNull TextView usernameLabel) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.tvGotoGroupBuying = tvGotoGroupBuying;
    this.tvNeedNumberToGroup = tvNeedNumberToGroup;
    this.tvUsername = tvUsername;
    this.usernameLabel = usernameLabel;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProductDetailGroupBuyingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProductDetailGroupBuyingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes layout params here; actual attachment happens through addView when
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_product_detail_group_buying, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProductDetailGroupBuyingBinding bind(@NonNull View rootView) {
    int id;
    // A lookup failure breaks out of this block with id unchanged, skipping the remaining lookups
    // and the constructor call.
    missingId: {
      // Lookup order decides which id is reported. If avatar and tvUsername are both missing, only
      // avatar appears in the message.
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.tvGotoGroupBuying;
      TextView tvGotoGroupBuying = ViewBindings.findChildViewById(rootView, id);
      if (tvGotoGroupBuying == null) {
        break missingId;
      }

      id = R.id.tvNeedNumberToGroup;
      TextView tvNeedNumberToGroup = ViewBindings.findChildViewById(rootView, id);
      if (tvNeedNumberToGroup == null) {
        break missingId;
      }

      id = R.id.tvUsername;
      TextView tvUsername = ViewBindings.findChildViewById(rootView, id);
      if (tvUsername == null) {
        break missingId;
      }

      id = R.id.usernameLabel;
      TextView usernameLabel = ViewBindings.findChildViewById(rootView, id);
      if (usernameLabel == null) {
        break missingId;
      }

      // If every child was found but the root is not a ConstraintLayout, this cast throws
      // ClassCastException instead.
      return new ItemProductDetailGroupBuyingBinding((ConstraintLayout) rootView, avatar,
          tvGotoGroupBuying, tvNeedNumberToGroup, tvUsername, usernameLabel);
    }
    // Converts the failing id to its resource name so the exception shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
