/*
 * Binds the item_all_comment layout's seven views to typed fields, among them a MentionTextView
 * for the content and a LottieAnimationView next to the praise count. The inflate overloads build
 * the tree and hand its root to bind, which finds each view by id in a fixed order and throws for
 * the first one absent. Every field is final and set once in the constructor.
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

public final class ItemAllCommentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView carTypeView;

  /**
   * Typed as a plain View, so bind accepts whatever view carries this id, and callers must cast
   * before using any subclass behaviour.
   */
  @NonNull
  public final View ivAvatar;

  @NonNull
  public final FrameLayout ivAvatarView;

  @NonNull
  public final MentionTextView tvContent;

  @NonNull
  public final TextView tvPraiseCount;

  @NonNull
  public final LottieAnimationView tvPraiseLottie;

  @NonNull
  public final TextView tvTimeName;

  public ItemAllCommentBinding(@NonNull LinearLayout rootView, @NonNull ImageView carTypeView,
      @NonNull View ivAvatar, @NonNull FrameLayout ivAvatarView,
      @NonNull MentionTextView tvContent, @NonNull TextView tvPraiseCount,
      @NonNull LottieAnimationView tvPraiseLottie, @NonNull TextView tvTimeName) {
    this.rootView = rootView;
    this.carTypeView = carTypeView;
    this.ivAvatar = ivAvatar;
    this.ivAvatarView = ivAvatarView;
    this.tvContent = tvContent;
    this.tvPraiseCount = tvPraiseCount;
    this.tvPraiseLottie = tvPraiseLottie;
    this.tvTimeName = tvTimeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAllCommentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root carries no layout params from a parent and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAllCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so attaching happens only through the addView below; a null parent
    // with attachToParent true makes that call throw NullPointerException.
    View root = inflater.inflate(R.layout.item_all_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAllCommentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the error can name the first missing view.
    int id;
    // Breaking out skips the return and lands on the throw with id still set; if carTypeView and
    // ivAvatar are found but ivAvatarView is not, the message names ivAvatarView and the four
    // later views are not searched.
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

      id = R.id.tvContent;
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

      id = R.id.tvTimeName;
      TextView tvTimeName = ViewBindings.findChildViewById(rootView, id);
      if (tvTimeName == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the root cast to LinearLayout happens here
      // and throws ClassCastException for any other root type.
      return new ItemAllCommentBinding((LinearLayout) rootView, carTypeView, ivAvatar, ivAvatarView,
          tvContent, tvPraiseCount, tvPraiseLottie, tvTimeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
