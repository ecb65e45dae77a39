/*
 * Binds item_focus_fans, a RelativeLayout row, to a holder of six child views: a focus status
 * TextView, a car type ImageView, an avatar View with its FrameLayout, and name and remark
 * TextViews. The inflate overloads only create the tree and optionally attach it. All lookup and
 * checking happens in bind, which callers may also invoke on a view inflated elsewhere.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviren.community.R;

public final class ItemFocusFansBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * findChildViewById returns a generic type that is assigned to TextView in bind. A view with
   * this id whose type is not a TextView therefore fails there with a ClassCastException.
   */
  @NonNull
  public final TextView btnFocusStatus;

  @NonNull
  public final ImageView carTypeView;

  @NonNull
  public final View ivAvatar;

  @NonNull
  public final FrameLayout ivAvatarView;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserRemark;

  public ItemFocusFansBinding(@NonNull RelativeLayout rootView, @NonNull TextView btnFocusStatus,
      @NonNull ImageView carTypeView, @NonNull View ivAvatar, @NonNull FrameLayout ivAvatarView,
      @NonNull TextView tvUserName, @NonNull TextView tvUserRemark) {
    this.rootView = rootView;
    this.btnFocusStatus = btnFocusStatus;
    this.carTypeView = carTypeView;
    this.ivAvatar = ivAvatar;
    this.ivAvatarView = ivAvatarView;
    this.tvUserName = tvUserName;
    this.tvUserRemark = tvUserRemark;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFocusFansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, the root is added with addView after inflation rather than by the
   * inflater. bind still runs on the root alone, so the holder never reaches views of the parent.
   */
  @NonNull
  public static ItemFocusFansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_focus_fans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFocusFansBinding bind(@NonNull View rootView) {
    // The first child that is not found ends the lookup and its id is reported.
    int id;
    // Lookups run in the same order as the fields. If a layout is missing both carTypeView and
    // tvUserRemark, only carTypeView is reported, because the first null breaks out before later
    // ids are tried.
    missingId: {
      id = R.id.btnFocusStatus;
      TextView btnFocusStatus = ViewBindings.findChildViewById(rootView, id);
      if (btnFocusStatus == null) {
        break missingId;
      }

      id = R.id.carTypeView;
      ImageView carTypeView = ViewBindings.findChildViewById(rootView, id);
      if (carTypeView == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      View ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivAvatarView;
      FrameLayout ivAvatarView = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatarView == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      id = R.id.tvUserRemark;
      TextView tvUserRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvUserRemark == null) {
        break missingId;
      }

      // Every argument here has passed its null check, matching the @NonNull marks on the
      // constructor.
      return new ItemFocusFansBinding((RelativeLayout) rootView, btnFocusStatus, carTypeView,
          ivAvatar, ivAvatarView, tvUserName, tvUserRemark);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
