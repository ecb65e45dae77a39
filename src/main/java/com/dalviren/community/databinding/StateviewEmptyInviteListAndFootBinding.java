/*
 * Binds the stateview_empty_invite_list_and_foot layout, whose LinearLayout root carries eight
 * required children: two nested LinearLayouts, two ImageViews, a CircleImageView from the
 * imageloader library and three TextViews. inflate creates the tree, bind resolves every child by
 * id in a fixed order, and the constructor stores them as final fields. A layout missing any child
 * cannot produce an instance, since bind throws before construction.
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

/**
 * The fields are public and final, so a holder references the same view objects for its whole
 * life; callers change the views, not the references.
 */
public final class StateviewEmptyInviteListAndFootBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout emptyInviteList;

  @NonNull
  public final ImageView imageCarOwner;

  @NonNull
  public final CircleImageView ivCover;

  @NonNull
  public final TextView midContent;

  @NonNull
  public final LinearLayout myInviteUserItem;

  @NonNull
  public final TextView myInviteUserTitle;

  @NonNull
  public final ImageView topIcon;

  @NonNull
  public final TextView tvName;

  /**
   * The constructor performs no checks of its own; bind is what guarantees non-null arguments.
   */
  public StateviewEmptyInviteListAndFootBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout emptyInviteList, @NonNull ImageView imageCarOwner,
      @NonNull CircleImageView ivCover, @NonNull TextView midContent,
      @NonNull LinearLayout myInviteUserItem, @NonNull TextView myInviteUserTitle,
      @NonNull ImageView topIcon, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.emptyInviteList = emptyInviteList;
    this.imageCarOwner = imageCarOwner;
    this.ivCover = ivCover;
    this.midContent = midContent;
    this.myInviteUserItem = myInviteUserItem;
    this.myInviteUserTitle = myInviteUserTitle;
    this.topIcon = topIcon;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StateviewEmptyInviteListAndFootBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StateviewEmptyInviteListAndFootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given only so the inflater can generate layout params. attachToRoot is false, so
    // the returned view is the layout root, never the parent.
    View root = inflater.inflate(R.layout.stateview_empty_invite_list_and_foot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StateviewEmptyInviteListAndFootBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which is reported in the exception.
    int id;
    missingId: {
      // Each lookup overwrites id before searching, so the value left after a break identifies the
      // failing view. For example, if the first three views are found but midContent is not, the
      // block breaks with id equal to R.id.midContent and the remaining lookups are skipped.
      id = R.id.emptyInviteList;
      LinearLayout emptyInviteList = ViewBindings.findChildViewById(rootView, id);
      if (emptyInviteList == null) {
        break missingId;
      }

      id = R.id.image_car_owner;
      ImageView imageCarOwner = ViewBindings.findChildViewById(rootView, id);
      if (imageCarOwner == null) {
        break missingId;
      }

      id = R.id.ivCover;
      // The generic lookup takes its type from the assignment. A view with this id but of another
      // class fails with a ClassCastException rather than returning null.
      CircleImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.midContent;
      TextView midContent = ViewBindings.findChildViewById(rootView, id);
      if (midContent == null) {
        break missingId;
      }

      id = R.id.myInviteUserItem;
      LinearLayout myInviteUserItem = ViewBindings.findChildViewById(rootView, id);
      if (myInviteUserItem == null) {
        break missingId;
      }

      id = R.id.myInviteUserTitle;
      TextView myInviteUserTitle = ViewBindings.findChildViewById(rootView, id);
      if (myInviteUserTitle == null) {
        break missingId;
      }

      id = R.id.topIcon;
      ImageView topIcon = ViewBindings.findChildViewById(rootView, id);
      if (topIcon == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // This line is reached only when all eight lookups succeeded; the root cast requires the
      // layout's top element to be a LinearLayout.
      return new StateviewEmptyInviteListAndFootBinding((LinearLayout) rootView, emptyInviteList,
          imageCarOwner, ivCover, midContent, myInviteUserItem, myInviteUserTitle, topIcon, tvName);
    }
    // getResourceName converts the failing integer id into its "package:type/entry" name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
