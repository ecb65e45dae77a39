/*
 * Binds the item_postcomment layout, holding an image for carTypeView, avatar views, a
 * MentionTextView for content, a praise count and praise animation, set-top and time-name labels
 * and a LinearLayout named loComments. The inflate overloads create the layout and pass its root
 * to bind, which finds ten children by id in a fixed order and passes them to the constructor
 * once. Unlike the post item bindings, it has no nested sub-bindings; each child is held by its
 * concrete view type. A missing child ends in a NullPointerException naming its id.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.lanrifen.commonui.mentions.text.MentionTextView;
import com.dalviren.community.R;

/**
 * @description:回复项
 */
public final class ItemPostcommentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView carTypeView;

  /**
   * ivAvatar is a plain View while its container ivAvatarView is a FrameLayout; bind requires
   * both.
   */
  @NonNull
  public final View ivAvatar;

  @NonNull
  public final FrameLayout ivAvatarView;

  @NonNull
  public final ImageView ivSelectedAnswer;

  @NonNull
  public final LinearLayout loComments;

  @NonNull
  public final MentionTextView tvContent;

  @NonNull
  public final TextView tvPraiseCount;

  /**
   * Typed as LottieAnimationView, so the praise animation can be driven directly through this
   * field without a cast.
   */
  @NonNull
  public final LottieAnimationView tvPraiseLottie;

  @NonNull
  public final TextView tvSetTop;

  @NonNull
  public final TextView tvTimeName;

  public ItemPostcommentBinding(@NonNull LinearLayout rootView, @NonNull ImageView carTypeView,
      @NonNull View ivAvatar, @NonNull FrameLayout ivAvatarView,
      @NonNull ImageView ivSelectedAnswer, @NonNull LinearLayout loComments,
      @NonNull MentionTextView tvContent, @NonNull TextView tvPraiseCount,
      @NonNull LottieAnimationView tvPraiseLottie, @NonNull TextView tvSetTop,
      @NonNull TextView tvTimeName) {
    this.rootView = rootView;
    this.carTypeView = carTypeView;
    this.ivAvatar = ivAvatar;
    this.ivAvatarView = ivAvatarView;
    this.ivSelectedAnswer = ivSelectedAnswer;
    this.loComments = loComments;
    this.tvContent = tvContent;
    this.tvPraiseCount = tvPraiseCount;
    this.tvPraiseLottie = tvPraiseLottie;
    this.tvSetTop = tvSetTop;
    this.tvTimeName = tvTimeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPostcommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPostcommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so the inflater returns this layout's root for bind; the
    // parent only supplies layout params and, when attachToParent is true, receives the root
    // through addView, so it must not be null then.
    View root = inflater.inflate(R.layout.item_postcomment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPostcommentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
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

      // The resource name here is iv_selectedAnswer while the field is ivSelectedAnswer, so an
      // error message will show the underscored name.
      id = R.id.iv_selectedAnswer;
      ImageView ivSelectedAnswer = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectedAnswer == null) {
        break missingId;
      }

      id = R.id.loComments;
      LinearLayout loComments = ViewBindings.findChildViewById(rootView, id);
      if (loComments == null) {
        break missingId;
      }

      id = R.id.tvContent;
      // findChildViewById returns whatever view type is requested, so a view with this id that is
      // not a MentionTextView fails with ClassCastException rather than the missing-view error.
      MentionTextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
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

      id = R.id.tvSetTop;
      TextView tvSetTop = ViewBindings.findChildViewById(rootView, id);
      if (tvSetTop == null) {
        break missingId;
      }

      id = R.id.tvTimeName;
      TextView tvTimeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeName == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the root cast assumes the layout's top element
      // is a LinearLayout.
      return new ItemPostcommentBinding((LinearLayout) rootView, carTypeView, ivAvatar,
          ivAvatarView, ivSelectedAnswer, loComments, tvContent, tvPraiseCount, tvPraiseLottie,
          tvSetTop, tvTimeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
