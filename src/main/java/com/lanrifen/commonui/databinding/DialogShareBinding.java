/*
 * Gives typed handles to the views of the dialog_share layout: a LinearLayout root holding eight
 * LinearLayout groups, five TextViews and one plain View. Both inflate overloads end in bind. bind
 * looks up each view under the root and either builds the binding in one constructor call or
 * throws, naming the first id it could not find. Callers reach the root through getRoot and add it
 * to a parent themselves unless they pass attachToParent.
 */
package com.lanrifen.commonui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanrifen.commonui.R;

public final class DialogShareBinding implements ViewBinding {
  /**
   * Root of the inflated hierarchy, kept private and reachable only through getRoot, which narrows
   * ViewBinding's View return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout loBottom;

  @NonNull
  public final LinearLayout loDelete;

  @NonNull
  public final LinearLayout loPoster;

  @NonNull
  public final LinearLayout loReport;

  @NonNull
  public final LinearLayout loTop;

  @NonNull
  public final LinearLayout loWeChat;

  @NonNull
  public final LinearLayout loWeChatPYQ;

  @NonNull
  public final LinearLayout loWeibo;

  @NonNull
  public final TextView sharePoster;

  @NonNull
  public final TextView shareWeibo;

  @NonNull
  public final TextView tvCalcel;

  @NonNull
  public final TextView tvWechat;

  @NonNull
  public final TextView tvWechatPyq;

  @NonNull
  public final View vDivider;

  /**
   * Private, so instances come only from bind, and only after every argument has been found
   * non-null.
   */
  private DialogShareBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout loBottom,
      @NonNull LinearLayout loDelete, @NonNull LinearLayout loPoster,
      @NonNull LinearLayout loReport, @NonNull LinearLayout loTop, @NonNull LinearLayout loWeChat,
      @NonNull LinearLayout loWeChatPYQ, @NonNull LinearLayout loWeibo,
      @NonNull TextView sharePoster, @NonNull TextView shareWeibo, @NonNull TextView tvCalcel,
      @NonNull TextView tvWechat, @NonNull TextView tvWechatPyq, @NonNull View vDivider) {
    this.rootView = rootView;
    this.loBottom = loBottom;
    this.loDelete = loDelete;
    this.loPoster = loPoster;
    this.loReport = loReport;
    this.loTop = loTop;
    this.loWeChat = loWeChat;
    this.loWeChatPYQ = loWeChatPYQ;
    this.loWeibo = loWeibo;
    this.sharePoster = sharePoster;
    this.shareWeibo = shareWeibo;
    this.tvCalcel = tvCalcel;
    this.tvWechat = tvWechat;
    this.tvWechatPyq = tvWechatPyq;
    this.vDivider = vDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root element's layout params and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: parent only lets the inflater build layout params for the
    // root, and attaching is left to the addView below. A true attachToParent with a null parent
    // fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShareBinding bind(@NonNull View rootView) {
    // id is written before each lookup, so when a lookup returns null and break leaves the block,
    // id still holds the failing id.
    int id;
    // Views are checked in a fixed order and the first missing one ends the search. For example,
    // if loBottom and loDelete are found but loPoster is not, id is left at loPoster's id. The
    // message then names loPoster even if loWeibo is missing too.
    missingId: {
      id = R.id.loBottom;
      // findChildViewById looks among the root's children and their subtrees, not at the root
      // itself.
      LinearLayout loBottom = ViewBindings.findChildViewById(rootView, id);
      if (loBottom == null) {
        break missingId;
      }

      id = R.id.loDelete;
      LinearLayout loDelete = ViewBindings.findChildViewById(rootView, id);
      if (loDelete == null) {
        break missingId;
      }

      id = R.id.loPoster;
      LinearLayout loPoster = ViewBindings.findChildViewById(rootView, id);
      if (loPoster == null) {
        break missingId;
      }

      id = R.id.loReport;
      LinearLayout loReport = ViewBindings.findChildViewById(rootView, id);
      if (loReport == null) {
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

      id = R.id.loWeibo;
      LinearLayout loWeibo = ViewBindings.findChildViewById(rootView, id);
      if (loWeibo == null) {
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

      id = R.id.tvCalcel;
      TextView tvCalcel = ViewBindings.findChildViewById(rootView, id);
      if (tvCalcel == null) {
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

      id = R.id.vDivider;
      View vDivider = ViewBindings.findChildViewById(rootView, id);
      if (vDivider == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded; the cast throws ClassCastException if
      // the layout's root is not a LinearLayout.
      return new DialogShareBinding((LinearLayout) rootView, loBottom, loDelete, loPoster, loReport,
          loTop, loWeChat, loWeChatPYQ, loWeibo, sharePoster, shareWeibo, tvCalcel, tvWechat,
          tvWechatPyq, vDivider);
    }
    // Reached only by a break. getResourceName turns the failing id into its resource name for the
    // message, so a missing view surfaces as a NullPointerException instead of a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
