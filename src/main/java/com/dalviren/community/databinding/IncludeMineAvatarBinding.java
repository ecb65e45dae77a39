/*
 * Binds the include_mine_avatar layout, whose root view is itself a CircleImageView, so there are
 * no child lookups. Both inflate overloads build that view and pass it to bind, which only checks
 * for null and casts, leaving the root as the binding's single field.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bigkoo.imageloader.widget.CircleImageView;
import com.dalviren.community.R;

/**
 * 个人头像
 */
public final class IncludeMineAvatarBinding implements ViewBinding {
  @NonNull
  public final CircleImageView rootView;

  public IncludeMineAvatarBinding(@NonNull CircleImageView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public CircleImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeMineAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeMineAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_mine_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeMineAvatarBinding bind(@NonNull View rootView) {
    // With no ids to look up, this null check is the only guard before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException here; binding a LinearLayout, for
    // example, fails.
    return new IncludeMineAvatarBinding((CircleImageView) rootView);
  }
}
