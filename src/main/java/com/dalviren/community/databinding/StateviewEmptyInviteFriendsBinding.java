/*
 * Binds the stateview_empty_invite_friends layout, a LinearLayout root holding a TextView and an
 * ImageView. inflate builds the view tree and hands it to bind. bind checks each required child in
 * turn and fails fast on the first one missing, so a constructed instance always holds all three
 * views.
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

public final class StateviewEmptyInviteFriendsBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView midContent;

  @NonNull
  public final ImageView topIcon;

  public StateviewEmptyInviteFriendsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView midContent, @NonNull ImageView topIcon) {
    this.rootView = rootView;
    this.midContent = midContent;
    this.topIcon = topIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StateviewEmptyInviteFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StateviewEmptyInviteFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater only borrows parent for layout params because attachToRoot is false. A true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.stateview_empty_invite_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StateviewEmptyInviteFriendsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // The ids are checked in this order, and id keeps the last one tried. If midContent exists
      // but topIcon does not, the break leaves id as R.id.topIcon and the exception names topIcon.
      id = R.id.midContent;
      TextView midContent = ViewBindings.findChildViewById(rootView, id);
      if (midContent == null) {
        break missingId;
      }

      id = R.id.topIcon;
      ImageView topIcon = ViewBindings.findChildViewById(rootView, id);
      if (topIcon == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; another root type would fail with a
      // ClassCastException.
      return new StateviewEmptyInviteFriendsBinding((LinearLayout) rootView, midContent, topIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
