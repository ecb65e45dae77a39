/*
 * Wraps the item_zero_buy_list layout, a LinearLayout root with four required descendants: an
 * ImageView, a CircleImageView from the imported image-loader library, and two TextViews. inflate
 * creates the tree and hands it to bind, which checks the four ids in a fixed order and either
 * builds the binding or throws for the first one absent.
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

import com.bigkoo.imageloader.widget.CircleImageView;
import com.dalviren.community.R;

public final class ItemZeroBuyListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView flagNew;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final TextView tvName0;

  @NonNull
  public final TextView tvResult;

  public ItemZeroBuyListBinding(@NonNull LinearLayout rootView, @NonNull ImageView flagNew,
      @NonNull CircleImageView ivAvatar, @NonNull TextView tvName0, @NonNull TextView tvResult) {
    this.rootView = rootView;
    this.flagNew = flagNew;
    this.ivAvatar = ivAvatar;
    this.tvName0 = tvName0;
    this.tvResult = tvResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemZeroBuyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemZeroBuyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root itself, which is what bind
    // wraps.
    View root = inflater.inflate(R.layout.item_zero_buy_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemZeroBuyListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Lookups run flag_new, iv_avatar, tv_name0, tv_result in that order; if both iv_avatar and
      // tv_result were missing, the exception would name only iv_avatar.
      id = R.id.flag_new;
      ImageView flagNew = ViewBindings.findChildViewById(rootView, id);
      if (flagNew == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_name0;
      TextView tvName0 = ViewBindings.findChildViewById(rootView, id);
      if (tvName0 == null) {
        break missingId;
      }

      id = R.id.tv_result;
      TextView tvResult = ViewBindings.findChildViewById(rootView, id);
      if (tvResult == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout, matching the return type of getRoot.
      return new ItemZeroBuyListBinding((LinearLayout) rootView, flagNew, ivAvatar, tvName0,
          tvResult);
    }
    // id still holds the failing step's value here, turned into a resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
