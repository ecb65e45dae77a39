/*
 * Holds direct references to the views of the newyearrp_share_poster_view layout, so callers can
 * reach them without repeated lookups. Both inflate methods end in bind, and an already inflated
 * root can also be passed to bind directly. bind looks up nine child views by id and passes them,
 * with the FrameLayout root, to the constructor. A binding is only built when every child was
 * found, so each field is non-null; if a child is missing, bind throws an exception instead of
 * returning.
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

import com.bigkoo.imageloader.widget.CircleImageView;
import com.dalviren.community.R;

/**
 * Every field is final and set once in the constructor, so a binding stays tied to the single view
 * tree it was built from.
 */
public final class NewyearrpSharePosterViewBinding implements ViewBinding {
  /**
   * getRoot returns this same object, and bind requires it to be a FrameLayout.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final ImageView imageView16;

  @NonNull
  public final View imgShareImgBg;

  @NonNull
  public final CircleImageView qrCodeImg;

  @NonNull
  public final TextView tvGreeting;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final CircleImageView userAvatar;

  /**
   * Stores the given views as they are, without checking them; bind is the path that guarantees
   * none of them is null.
   */
  public NewyearrpSharePosterViewBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout contentLayout, @NonNull ImageView imageView16, @NonNull View imgShareImgBg,
      @NonNull CircleImageView qrCodeImg, @NonNull TextView tvGreeting, @NonNull TextView tvMessage,
      @NonNull TextView tvNickName, @NonNull TextView tvScore, @NonNull CircleImageView userAvatar) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.imageView16 = imageView16;
    this.imgShareImgBg = imgShareImgBg;
    this.qrCodeImg = qrCodeImg;
    this.tvGreeting = tvGreeting;
    this.tvMessage = tvMessage;
    this.tvNickName = tvNickName;
    this.tvScore = tvScore;
    this.userAvatar = userAvatar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewyearrpSharePosterViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached anywhere;
    // the caller must add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewyearrpSharePosterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so that layout params are built for it. Attaching stays
    // false here, because with true the inflater returns the parent, and bind must receive the
    // layout root.
    View root = inflater.inflate(R.layout.newyearrp_share_poster_view, parent, false);
    // Passing true requires a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewyearrpSharePosterViewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first child view that is missing.
    int id;
    // Lookups run in a fixed order and stop at the first miss. For example, if contentLayout and
    // imageView16 are found but imgShareImgBg is not, id still holds R.id.imgShareImgBg when the
    // block is left, and no later view is looked up.
    missingId: {
      id = R.id.contentLayout;
      // findChildViewById searches below rootView, not rootView itself, and returns null when the
      // id is absent.
      FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.imageView16;
      ImageView imageView16 = ViewBindings.findChildViewById(rootView, id);
      if (imageView16 == null) {
        break missingId;
      }

      id = R.id.imgShareImgBg;
      View imgShareImgBg = ViewBindings.findChildViewById(rootView, id);
      if (imgShareImgBg == null) {
        break missingId;
      }

      id = R.id.qrCodeImg;
      CircleImageView qrCodeImg = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImg == null) {
        break missingId;
      }

      id = R.id.tvGreeting;
      TextView tvGreeting = ViewBindings.findChildViewById(rootView, id);
      if (tvGreeting == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tvScore;
      TextView tvScore = ViewBindings.findChildViewById(rootView, id);
      if (tvScore == null) {
        break missingId;
      }

      id = R.id.userAvatar;
      CircleImageView userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a FrameLayout.
      return new NewyearrpSharePosterViewBinding((FrameLayout) rootView, contentLayout, imageView16,
          imgShareImgBg, qrCodeImg, tvGreeting, tvMessage, tvNickName, tvScore, userAvatar);
    }
    // getResourceName turns the int id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
