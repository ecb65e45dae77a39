/*
 * Exposes the dialog_report_share layout as a holder of final fields: the LinearLayout root, four
 * LinearLayout children and four TextViews. inflate turns the layout into a view tree and always
 * routes it through bind, and bind can also wrap a tree inflated elsewhere. bind looks up the
 * eight children one by one and builds the holder only if none is missing. The first failure ends
 * the search and raises a NullPointerException carrying that id's resource name.
 */
package com.rentafen.car.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.rentafen.car.R;

public final class DialogReportShareBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout loPoster;

  @NonNull
  public final LinearLayout loTop;

  @NonNull
  public final LinearLayout loWeChat;

  @NonNull
  public final LinearLayout loWeChatPYQ;

  @NonNull
  public final TextView sharePoster;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvWechat;

  @NonNull
  public final TextView tvWechatPyq;

  public DialogReportShareBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout loPoster,
      @NonNull LinearLayout loTop, @NonNull LinearLayout loWeChat,
      @NonNull LinearLayout loWeChatPYQ, @NonNull TextView sharePoster,
      @NonNull TextView tvCancel, @NonNull TextView tvWechat, @NonNull TextView tvWechatPyq) {
    this.rootView = rootView;
    this.loPoster = loPoster;
    this.loTop = loTop;
    this.loWeChat = loWeChat;
    this.loWeChatPYQ = loWeChatPYQ;
    this.sharePoster = sharePoster;
    this.tvCancel = tvCancel;
    this.tvWechat = tvWechat;
    this.tvWechatPyq = tvWechatPyq;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReportShareBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with a null parent and no attach; the caller is responsible for adding the
    // returned root to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReportShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, even when attachToParent is true, so the view
    // is added to parent exactly once, by addView; parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_report_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReportShareBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // The search follows field order, not screen order: if share_poster, tvCancel and tv_wechat
      // were all missing, the error would name share_poster, the earliest in this sequence.
      id = R.id.loPoster;
      LinearLayout loPoster = ViewBindings.findChildViewById(rootView, id);
      if (loPoster == null) {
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

      id = R.id.loWeChatPYQ;
      LinearLayout loWeChatPYQ = ViewBindings.findChildViewById(rootView, id);
      if (loWeChatPYQ == null) {
        break missingId;
      }

      id = R.id.share_poster;
      TextView sharePoster = ViewBindings.findChildViewById(rootView, id);
      if (sharePoster == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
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

      // Only reached when all eight lookups returned views; rootView is cast to LinearLayout here,
      // so a root of another type throws ClassCastException instead.
      return new DialogReportShareBinding((LinearLayout) rootView, loPoster, loTop, loWeChat,
          loWeChatPYQ, sharePoster, tvCancel, tvWechat, tvWechatPyq);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
