/*
 * Holds typed, non-null references to the LinearLayout root of the header_commentdetail layout and
 * to nine named child views inside it. A caller can get an instance in two ways: inflate the
 * layout through either inflate overload, or hand an already inflated view tree to bind. Both ways
 * end in bind, which looks up every child by id once and only then builds the object. If any
 * required id is absent, no instance is made and an exception naming that id is thrown, so a
 * returned binding never has an unset field.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lanrifen.commonui.mentions.text.MentionTextView;
import com.dalviren.community.R;

public final class HeaderCommentdetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final View ivAvatar;

  @NonNull
  public final FrameLayout ivAvatarView;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final MentionTextView tvContent;

  @NonNull
  public final TextView tvOriginPost;

  @NonNull
  public final TextView tvPraiseCount;

  @NonNull
  public final LottieAnimationView tvPraiseLottie;

  @NonNull
  public final TextView tvTimeName;

  @NonNull
  public final TextView tvUserName;

  /**
   * Only stores the references it is given and checks nothing; bind is the path that checks every
   * child exists before calling this.
   */
  public HeaderCommentdetailBinding(@NonNull LinearLayout rootView, @NonNull View ivAvatar,
      @NonNull FrameLayout ivAvatarView, @NonNull TextView tvAmount,
      @NonNull MentionTextView tvContent, @NonNull TextView tvOriginPost,
      @NonNull TextView tvPraiseCount, @NonNull LottieAnimationView tvPraiseLottie,
      @NonNull TextView tvTimeName, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.ivAvatarView = ivAvatarView;
    this.tvAmount = tvAmount;
    this.tvContent = tvContent;
    this.tvOriginPost = tvOriginPost;
    this.tvPraiseCount = tvPraiseCount;
    this.tvPraiseLottie = tvPraiseLottie;
    this.tvTimeName = tvTimeName;
    this.tvUserName = tvUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderCommentdetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and does not attach, so the root gets no layout params from a
    // container until someone adds it to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderCommentdetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets the inflater build layout params from
    // parent and still return the inflated root (with true it would return parent instead).
    // Passing attachToParent as true needs a non-null parent, because addView is then called on
    // it.
    View root = inflater.inflate(R.layout.header_commentdetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderCommentdetailBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id into id before its null check, so when a break leaves this block,
    // id holds the first missing view's id. Lookups run in field order, so only that first missing
    // view is reported even if several are absent.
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

      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvContent;
      MentionTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvOriginPost;
      TextView tvOriginPost = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginPost == null) {
        break missingId;
      }

      id = R.id.tvPraiseCount;
      TextView tvPraiseCount = ViewBindings.findChildViewById(rootView, id);
      if (tvPraiseCount == null) {
        break missingId;
      }

      id = R.id.tvPraiseLottie;
      LottieAnimationView tvPraiseLottie = ViewBindings.findChildViewById(rootView, id);
      if (tvPraiseLottie == null) {
        break missingId;
      }

      id = R.id.tvTimeName;
      TextView tvTimeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeName == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here instead of the missing-view error.
      return new HeaderCommentdetailBinding((LinearLayout) rootView, ivAvatar, ivAvatarView,
          tvAmount, tvContent, tvOriginPost, tvPraiseCount, tvPraiseLottie, tvTimeName,
          tvUserName);
    }
    // Turns the numeric id into its readable resource name, so an absent tvContent is reported by
    // name rather than as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
