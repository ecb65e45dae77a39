/*
 * Binds the normal_save_poster_dialog layout: a FrameLayout root plus thirteen child views,
 * including a poster ImageView, close and share TextViews, and several LinearLayout rows. Both
 * inflate overloads lead into bind. bind looks the children up by id in a fixed order and
 * constructs the binding only when all of them are present. The first absent child ends the search
 * and is named in the thrown NullPointerException. The root is bound twice, as rootView and as
 * loBackgound.
 */
package com.lanrifen.commonui.databinding;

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

import com.lanrifen.commonui.R;

public final class NormalSavePosterDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final ImageView layoutContent;

  /**
   * Holds the root view itself, not a child, so it is the same object that getRoot returns.
   */
  @NonNull
  public final FrameLayout loBackgound;

  @NonNull
  public final LinearLayout loButtonBackgound;

  @NonNull
  public final LinearLayout loPoster;

  @NonNull
  public final LinearLayout loSavePost;

  @NonNull
  public final LinearLayout loTop;

  @NonNull
  public final LinearLayout loWeChat;

  @NonNull
  public final LinearLayout loWeibo;

  /**
   * A FrameLayout found by id inside the root, distinct from loBackgound.
   */
  @NonNull
  public final FrameLayout overlayView;

  @NonNull
  public final TextView sharePoster;

  @NonNull
  public final TextView shareWeibo;

  @NonNull
  public final TextView tvWechat;

  @NonNull
  public final TextView tvWechatPyq;

  /**
   * Parameter order must match the call at the end of bind. Many neighbouring parameters share a
   * type, so swapped arguments would still compile and bind the wrong views.
   */
  private NormalSavePosterDialogBinding(@NonNull FrameLayout rootView, @NonNull TextView btnClose,
      @NonNull ImageView layoutContent, @NonNull FrameLayout loBackgound,
      @NonNull LinearLayout loButtonBackgound, @NonNull LinearLayout loPoster,
      @NonNull LinearLayout loSavePost, @NonNull LinearLayout loTop, @NonNull LinearLayout loWeChat,
      @NonNull LinearLayout loWeibo, @NonNull FrameLayout overlayView,
      @NonNull TextView sharePoster, @NonNull TextView shareWeibo, @NonNull TextView tvWechat,
      @NonNull TextView tvWechatPyq) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.layoutContent = layoutContent;
    this.loBackgound = loBackgound;
    this.loButtonBackgound = loButtonBackgound;
    this.loPoster = loPoster;
    this.loSavePost = loSavePost;
    this.loTop = loTop;
    this.loWeChat = loWeChat;
    this.loWeibo = loWeibo;
    this.overlayView = overlayView;
    this.sharePoster = sharePoster;
    this.shareWeibo = shareWeibo;
    this.tvWechat = tvWechat;
    this.tvWechatPyq = tvWechatPyq;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NormalSavePosterDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached shorthand: no parent, so no container layout params and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NormalSavePosterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach set to false so the root, not the parent, reaches bind. Attaching by
    // hand needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.normal_save_poster_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NormalSavePosterDialogBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // btn_close is checked first, so when it is missing it is reported even if later views are
      // also absent.
      id = R.id.btn_close;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.layout_content;
      ImageView layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      // No lookup, because this is the root itself, so this step never breaks. id still holds
      // layout_content here, but every later break reassigns it first.
      FrameLayout loBackgound = (FrameLayout) rootView;

      id = R.id.loButtonBackgound;
      LinearLayout loButtonBackgound = ViewBindings.findChildViewById(rootView, id);
      if (loButtonBackgound == null) {
        break missingId;
      }

      id = R.id.loPoster;
      LinearLayout loPoster = ViewBindings.findChildViewById(rootView, id);
      if (loPoster == null) {
        break missingId;
      }

      id = R.id.loSavePost;
      LinearLayout loSavePost = ViewBindings.findChildViewById(rootView, id);
      if (loSavePost == null) {
        break missingId;
      }

      id = R.id.loTop;
      LinearLayout loTop = ViewBindings.findChildViewById(rootView, id);
      if (loTop == null) {
        break missingId;
      }

      id = R.id.loWeChat;
      LinearLayout loWeChat = ViewBindings.findChildViewById(rootView, id);
      if (loWeChat == null) {
        break missingId;
      }

      id = R.id.loWeibo;
      LinearLayout loWeibo = ViewBindings.findChildViewById(rootView, id);
      if (loWeibo == null) {
        break missingId;
      }

      id = R.id.overlayView;
      // Found as a child by id, so a layout whose only FrameLayout is the root fails here with
      // overlayView named.
      FrameLayout overlayView = ViewBindings.findChildViewById(rootView, id);
      if (overlayView == null) {
        break missingId;
      }

      id = R.id.share_poster;
      TextView sharePoster = ViewBindings.findChildViewById(rootView, id);
      if (sharePoster == null) {
        break missingId;
      }

      id = R.id.share_weibo;
      TextView shareWeibo = ViewBindings.findChildViewById(rootView, id);
      if (shareWeibo == null) {
        break missingId;
      }

      id = R.id.tv_wechat;
      TextView tvWechat = ViewBindings.findChildViewById(rootView, id);
      if (tvWechat == null) {
        break missingId;
      }

      id = R.id.tv_wechat_pyq;
      TextView tvWechatPyq = ViewBindings.findChildViewById(rootView, id);
      if (tvWechatPyq == null) {
        break missingId;
      }

      // Throws ClassCastException if the view given to bind is not a FrameLayout; this is checked
      // only after all thirteen lookups succeed.
      return new NormalSavePosterDialogBinding((FrameLayout) rootView, btnClose, layoutContent,
          loBackgound, loButtonBackgound, loPoster, loSavePost, loTop, loWeChat, loWeibo, overlayView,
          sharePoster, shareWeibo, tvWechat, tvWechatPyq);
    }
    // id holds the id of the child that caused the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
