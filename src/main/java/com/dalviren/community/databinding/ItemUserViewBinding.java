/*
 * Binds the item_user_view layout, whose root is a FrameLayout, to typed references for a status
 * button label, a car type image, an avatar container, the avatar view and a comment label. The
 * inflate methods build the tree and pass its root to bind. bind looks up five ids in fixed order
 * and returns a holder only when all are present. Otherwise it throws, naming the missing id.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviren.community.R;

public final class ItemUserViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView btnFocusStatus;

  @NonNull
  public final ImageView carTypeView;

  /**
   * A FrameLayout found by id among the root's descendants, separate from the root itself.
   */
  @NonNull
  public final FrameLayout flAvatar;

  /**
   * Declared as plain View, so callers need a cast to use any subtype's methods.
   */
  @NonNull
  public final View ivAvatar;

  @NonNull
  public final TextView tvCommentTop;

  public ItemUserViewBinding(@NonNull FrameLayout rootView, @NonNull TextView btnFocusStatus,
      @NonNull ImageView carTypeView, @NonNull FrameLayout flAvatar, @NonNull View ivAvatar,
      @NonNull TextView tvCommentTop) {
    this.rootView = rootView;
    this.btnFocusStatus = btnFocusStatus;
    this.carTypeView = carTypeView;
    this.flAvatar = flAvatar;
    this.ivAvatar = ivAvatar;
    this.tvCommentTop = tvCommentTop;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is this row's root. When attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.item_user_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUserViewBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, and each assigns id first. If flAvatar is missing, id is
    // R.id.flAvatar at the break, and the later lookups for ivAvatar and tvCommentTop never run.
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

      id = R.id.flAvatar;
      FrameLayout flAvatar = ViewBindings.findChildViewById(rootView, id);
      if (flAvatar == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      View ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvCommentTop;
      TextView tvCommentTop = ViewBindings.findChildViewById(rootView, id);
      if (tvCommentTop == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other type throws ClassCastException after all five
      // lookups succeed.
      return new ItemUserViewBinding((FrameLayout) rootView, btnFocusStatus, carTypeView, flAvatar,
          ivAvatar, tvCommentTop);
    }
    // The message carries the full resource name of the id that failed, such as one ending in
    // id/flAvatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
