/*
 * Exposes the views of item_focus_at_friend through one holder whose root is a RelativeLayout: an
 * avatar View, its FrameLayout container, and name and remark TextViews. Both inflate overloads
 * end in bind, which resolves the four children by id in order. It either returns a complete
 * holder or throws, so a returned holder never carries a null field.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviren.community.R;

public final class ItemFocusAtFriendBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Typed as a plain View, so callers must cast it themselves to reach any subclass methods.
   */
  @NonNull
  public final View ivAvatar;

  @NonNull
  public final FrameLayout ivAvatarView;

  @NonNull
  public final TextView tvUserName;

  @NonNull
  public final TextView tvUserRemark;

  public ItemFocusAtFriendBinding(@NonNull RelativeLayout rootView, @NonNull View ivAvatar,
      @NonNull FrameLayout ivAvatarView, @NonNull TextView tvUserName,
      @NonNull TextView tvUserRemark) {
    this.rootView = rootView;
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

  /**
   * This overload inflates with a null parent and no attach. The root therefore gets no layout
   * params from a parent at inflate time, and its own layout params from the XML are dropped.
   */
  @NonNull
  public static ItemFocusAtFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFocusAtFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_focus_at_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFocusAtFriendBinding bind(@NonNull View rootView) {
    // The first child that is not found ends the lookup and its id is reported.
    int id;
    missingId: {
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

      return new ItemFocusAtFriendBinding((RelativeLayout) rootView, ivAvatar, ivAvatarView,
          tvUserName, tvUserRemark);
    }
    // Reached only through a break, so id holds the value whose lookup returned null. For example,
    // it is R.id.tvUserName when both avatar views exist but the name view does not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
