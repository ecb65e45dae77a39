/*
 * Holds the views of the universal_poster_view layout. Under a FrameLayout root sit a background
 * container, background and cover images, two CircleImageView instances, a MentionTextView for
 * content, and title and user name text views. inflate builds the layout and passes its root to
 * bind. bind resolves eight children by id in field order, and all eight are required. The first
 * missing one stops the search and raises a NullPointerException carrying its resource name;
 * otherwise the root and the eight views are stored in the final fields.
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
import com.lanrifen.commonui.mentions.text.MentionTextView;
import com.dalviren.community.R;

public final class UniversalPosterViewBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clBg;

  @NonNull
  public final ImageView icBg;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final CircleImageView miniprogramQrcode;

  @NonNull
  public final MentionTextView tvContent;

  @NonNull
  public final TextView tvPgcTitle;

  @NonNull
  public final TextView tvUserName;

  /**
   * Stores the views exactly as given and checks nothing itself, so any caller other than bind
   * must supply non-null views of these types.
   */
  public UniversalPosterViewBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout clBg, @NonNull ImageView icBg, @NonNull CircleImageView ivAvatar,
      @NonNull ImageView ivCover, @NonNull CircleImageView miniprogramQrcode,
      @NonNull MentionTextView tvContent, @NonNull TextView tvPgcTitle,
      @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.clBg = clBg;
    this.icBg = icBg;
    this.ivAvatar = ivAvatar;
    this.ivCover = ivCover;
    this.miniprogramQrcode = miniprogramQrcode;
    this.tvContent = tvContent;
    this.tvPgcTitle = tvPgcTitle;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UniversalPosterViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UniversalPosterViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument false keeps parent's layout params while returning the layout root. A
    // manual addView then follows only when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.universal_poster_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UniversalPosterViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in field order and the first null aborts. For example, if tvContent is absent,
    // cl_bg through miniprogram_qrcode are found, the break leaves id at R.id.tvContent, and
    // tvPgcTitle and tvUserName are not searched.
    missingId: {
      id = R.id.cl_bg;
      ConstraintLayout clBg = ViewBindings.findChildViewById(rootView, id);
      if (clBg == null) {
        break missingId;
      }

      id = R.id.ic_bg;
      ImageView icBg = ViewBindings.findChildViewById(rootView, id);
      if (icBg == null) {
        break missingId;
      }

      id = R.id.ivAvatar;
      CircleImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_Cover;
      ImageView ivCover = ViewBindings.findChildViewById(rootView, id);
      if (ivCover == null) {
        break missingId;
      }

      id = R.id.miniprogram_qrcode;
      CircleImageView miniprogramQrcode = ViewBindings.findChildViewById(rootView, id);
      if (miniprogramQrcode == null) {
        break missingId;
      }

      id = R.id.tvContent;
      // The found view is assigned to a MentionTextView variable, so the layout must declare that
      // type under tvContent; a plain TextView there causes a ClassCastException, not the
      // missing-view message.
      MentionTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvPgcTitle;
      TextView tvPgcTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPgcTitle == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The layout root must be a FrameLayout for this cast to succeed.
      return new UniversalPosterViewBinding((FrameLayout) rootView, clBg, icBg, ivAvatar, ivCover,
          miniprogramQrcode, tvContent, tvPgcTitle, tvUserName);
    }
    // Only reached through a break, so id is always the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
