/*
 * Holds the dialog_report_share2 layout's LinearLayout root together with three LinearLayout
 * children and two TextViews. Callers inflate the layout, optionally adding it to a parent, or
 * pass an existing tree to bind. Either way, bind looks up the five children by id in a fixed
 * order and returns a populated holder, or throws naming the first one missing.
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

public final class DialogReportShare2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout loTop;

  @NonNull
  public final LinearLayout loWeChat;

  @NonNull
  public final LinearLayout loWeChatPYQ;

  @NonNull
  public final TextView tvWechat;

  @NonNull
  public final TextView tvWechatPyq;

  public DialogReportShare2Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout loTop,
      @NonNull LinearLayout loWeChat, @NonNull LinearLayout loWeChatPYQ,
      @NonNull TextView tvWechat, @NonNull TextView tvWechatPyq) {
    this.rootView = rootView;
    this.loTop = loTop;
    this.loWeChat = loWeChat;
    this.loWeChatPYQ = loWeChatPYQ;
    this.tvWechat = tvWechat;
    this.tvWechatPyq = tvWechatPyq;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReportShare2Binding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attach, leaving the caller to place the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReportShare2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_report_share2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReportShare2Binding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error message.
    int id;
    missingId: {
      // Order matters only for the error: with loWeChatPYQ and tv_wechat both absent, lookups stop
      // at loWeChatPYQ and the message names it, leaving tv_wechat unchecked.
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

      // Every lookup has succeeded by this point, so each field is non-null as annotated; the root
      // cast still needs a LinearLayout root.
      return new DialogReportShare2Binding((LinearLayout) rootView, loTop, loWeChat, loWeChatPYQ,
          tvWechat, tvWechatPyq);
    }
    // Reached only by a break, with id still holding the lookup that failed; its resource name
    // completes the message of the thrown NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
