/*
 * Binds the views of the adapter_search_user layout under a ConstraintLayout root: an avatar
 * frame, a circular avatar, a small image, an info text, and an included sub-layout. The included
 * sub-layout gets its own nested IncludeUserIdentityBinding. inflate creates the layout and hands
 * it to bind. bind resolves the children in order, building the nested binding as soon as the
 * include root is found, and throws a NullPointerException naming the first missing ID.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.imageloader.widget.CircleImageView;
import com.dalviren.community.R;

public final class AdapterSearchUserBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout frameAvatar;

  /**
   * The nested binding's views are reached through this field, not through fields of this class.
   */
  @NonNull
  public final IncludeUserIdentityBinding include;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivV;

  @NonNull
  public final TextView tvInfo;

  public AdapterSearchUserBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout frameAvatar, @NonNull IncludeUserIdentityBinding include,
      @NonNull CircleImageView ivAvatar, @NonNull ImageView ivV, @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.frameAvatar = frameAvatar;
    this.include = include;
    this.ivAvatar = ivAvatar;
    this.ivV = ivV;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSearchUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSearchUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached, so root is the layout itself. It is attached by addView
    // only when attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.adapter_search_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSearchUserBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.frame_avatar;
      FrameLayout frameAvatar = ViewBindings.findChildViewById(rootView, id);
      if (frameAvatar == null) {
        break missingId;
      }

      id = R.id.include;
      // The include's root is found here as a plain View, because its real type is decided by the
      // included layout that the nested binding reads.
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups, so any view missing inside the include
      // is reported by that binding before iv_avatar, iv_v or tv_info are checked.
      IncludeUserIdentityBinding binding_include = IncludeUserIdentityBinding.bind(include);

      id = R.id.iv_avatar;
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_v;
      ImageView ivV = ViewBindings.findChildViewById(rootView, id);
      if (ivV == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for the cast to succeed. The nested binding, not the
      // raw include view, is stored in the field.
      return new AdapterSearchUserBinding((ConstraintLayout) rootView, frameAvatar,
          binding_include, ivAvatar, ivV, tvInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
