/*
 * Binds the user_status_bar_layout layout, whose root is a ButtonBarLayout, to fields for an
 * avatar container, a right-side image and layout, a bold title, and a focus-status text view. The
 * included avatar layout is kept as its own IncludeMineAvatarBinding. inflate builds the layout
 * and passes its root to bind. bind looks up the children in order and throws with the name of the
 * first missing id. The root is exposed twice, as rootView and as buttonBarLayout.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.ButtonBarLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.bigkoo.katafoundation.view.MediumBoldTextView;
import com.lanrifen.commonui.widget.DrawableCenterTextView;
import com.dalviren.community.R;

public final class UserStatusBarLayoutBinding implements ViewBinding {
  @NonNull
  public final ButtonBarLayout rootView;

  @NonNull
  public final FrameLayout avatarLayout;

  /**
   * Refers to the same object as rootView: bind takes it from the root by a cast instead of an id
   * lookup.
   */
  @NonNull
  public final ButtonBarLayout buttonBarLayout;

  @NonNull
  public final ImageView ivTopBarRight;

  @NonNull
  public final LinearLayout rightLayout;

  @NonNull
  public final MediumBoldTextView title;

  /**
   * Holds a nested binding, not a raw view, so callers reach the included layout's views through
   * this object's own fields.
   */
  @NonNull
  public final IncludeMineAvatarBinding toolbarAvatar;

  @NonNull
  public final DrawableCenterTextView toolbarFocusStatus;

  public UserStatusBarLayoutBinding(@NonNull ButtonBarLayout rootView,
      @NonNull FrameLayout avatarLayout, @NonNull ButtonBarLayout buttonBarLayout,
      @NonNull ImageView ivTopBarRight, @NonNull LinearLayout rightLayout,
      @NonNull MediumBoldTextView title, @NonNull IncludeMineAvatarBinding toolbarAvatar,
      @NonNull DrawableCenterTextView toolbarFocusStatus) {
    this.rootView = rootView;
    this.avatarLayout = avatarLayout;
    this.buttonBarLayout = buttonBarLayout;
    this.ivTopBarRight = ivTopBarRight;
    this.rightLayout = rightLayout;
    this.title = title;
    this.toolbarAvatar = toolbarAvatar;
    this.toolbarFocusStatus = toolbarFocusStatus;
  }

  @Override
  @NonNull
  public ButtonBarLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserStatusBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserStatusBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than parent, so bind always receives a ButtonBarLayout. With
    // attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.user_status_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UserStatusBarLayoutBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Order of lookups: avatarLayout, ivTopBarRight, rightLayout, title, toolbar_avatar,
    // toolbarFocusStatus. For example, if title is missing, the first three are found, id is left
    // at R.id.title, and the message names it.
    missingId: {
      id = R.id.avatarLayout;
      FrameLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      // No id check happens here; if the root is not a ButtonBarLayout, this cast throws
      // ClassCastException right after avatarLayout was found.
      ButtonBarLayout buttonBarLayout = (ButtonBarLayout) rootView;

      id = R.id.ivTopBarRight;
      ImageView ivTopBarRight = ViewBindings.findChildViewById(rootView, id);
      if (ivTopBarRight == null) {
        break missingId;
      }

      id = R.id.rightLayout;
      LinearLayout rightLayout = ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.title;
      MediumBoldTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar_avatar;
      // Fetched as a plain View because the nested binding is built from it. Any exception thrown
      // inside IncludeMineAvatarBinding.bind propagates out of this method without this method's
      // missing-id message.
      View toolbarAvatar = ViewBindings.findChildViewById(rootView, id);
      if (toolbarAvatar == null) {
        break missingId;
      }
      IncludeMineAvatarBinding binding_toolbarAvatar = IncludeMineAvatarBinding.bind(toolbarAvatar);

      id = R.id.toolbarFocusStatus;
      DrawableCenterTextView toolbarFocusStatus = ViewBindings.findChildViewById(rootView, id);
      if (toolbarFocusStatus == null) {
        break missingId;
      }

      // The same root object is passed both as rootView and as buttonBarLayout.
      return new UserStatusBarLayoutBinding((ButtonBarLayout) rootView, avatarLayout,
          buttonBarLayout, ivTopBarRight, rightLayout, title, binding_toolbarAvatar,
          toolbarFocusStatus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
