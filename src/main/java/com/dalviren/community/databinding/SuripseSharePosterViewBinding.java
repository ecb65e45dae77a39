/*
 * Holds typed references to the FrameLayout root of suripse_share_poster_view: two ImageViews, the
 * CircleImageView qrCodeImg, the tvPosterNickName TextView and a nested IncludeMineAvatarBinding
 * for the userAvatar view. The inflate overloads create the view and call bind. bind checks the
 * five IDs in field order and stops at the first missing one, throwing with its resource name. The
 * userAvatar view is passed to IncludeMineAvatarBinding.bind, and only the nested binding it
 * returns is stored, not the view itself.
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

public final class SuripseSharePosterViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ImageView imageView15;

  @NonNull
  public final ImageView imageView16;

  @NonNull
  public final CircleImageView qrCodeImg;

  @NonNull
  public final TextView tvPosterNickName;

  @NonNull
  public final IncludeMineAvatarBinding userAvatar;

  public SuripseSharePosterViewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imageView15, @NonNull ImageView imageView16,
      @NonNull CircleImageView qrCodeImg, @NonNull TextView tvPosterNickName,
      @NonNull IncludeMineAvatarBinding userAvatar) {
    this.rootView = rootView;
    this.imageView15 = imageView15;
    this.imageView16 = imageView16;
    this.qrCodeImg = qrCodeImg;
    this.tvPosterNickName = tvPosterNickName;
    this.userAvatar = userAvatar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SuripseSharePosterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SuripseSharePosterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached with parent supplying only layout params. When attachToParent is true
    // the view is added next, which throws if parent is null.
    View root = inflater.inflate(R.layout.suripse_share_poster_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SuripseSharePosterViewBinding bind(@NonNull View rootView) {
    int id;
    // The checks run in a fixed order that decides the message: with imageView15 and qrCodeImg
    // both absent, only imageView15 is named.
    missingId: {
      id = R.id.imageView15;
      ImageView imageView15 = ViewBindings.findChildViewById(rootView, id);
      if (imageView15 == null) {
        break missingId;
      }

      id = R.id.imageView16;
      ImageView imageView16 = ViewBindings.findChildViewById(rootView, id);
      if (imageView16 == null) {
        break missingId;
      }

      id = R.id.qrCodeImg;
      CircleImageView qrCodeImg = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeImg == null) {
        break missingId;
      }

      id = R.id.tvPosterNickName;
      TextView tvPosterNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvPosterNickName == null) {
        break missingId;
      }

      id = R.id.userAvatar;
      // Fetched as a plain View because the binding keeps the nested binding for it, not the view.
      View userAvatar = ViewBindings.findChildViewById(rootView, id);
      if (userAvatar == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives a found view. Any
      // exception it throws propagates directly and does not go through the missingId path below.
      IncludeMineAvatarBinding binding_userAvatar = IncludeMineAvatarBinding.bind(userAvatar);

      return new SuripseSharePosterViewBinding((FrameLayout) rootView, imageView15, imageView16,
          qrCodeImg, tvPosterNickName, binding_userAvatar);
    }
    // Names the first ID that failed, such as tvPosterNickName when only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
