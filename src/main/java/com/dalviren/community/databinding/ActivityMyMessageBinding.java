/*
 * Gives typed access to the views of the activity_my_message layout, so callers can use its 29
 * child views without looking each one up by id. Both inflate overloads end in bind, and bind can
 * also be called on a root that was inflated elsewhere. bind resolves every required id under the
 * root in a fixed order and passes the views it finds to the constructor, which only stores them
 * in final fields. A missing id stops binding with an exception that names that id, so an instance
 * built by bind never holds a null view.
 */
package com.dalviren.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.dalviren.community.R;
import com.tencent.qcloud.tim.uikit.component.UnreadCountTextView;

public final class ActivityMyMessageBinding implements ViewBinding {
  /**
   * Top view of the layout, the same object getRoot returns; bind casts the view it is given to
   * LinearLayout to fill this field.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout chatLayout;

  @NonNull
  public final TextView chatTitle;

  /**
   * Each child field holds whatever view bind found under its matching id; the type must match the
   * declared field type, or the assignment inside bind fails with a ClassCastException.
   */
  @NonNull
  public final RelativeLayout chatview;

  @NonNull
  public final LinearLayout communicateLayout;

  @NonNull
  public final TextView communicateTitle;

  @NonNull
  public final ImageView imageChat;

  @NonNull
  public final ImageView imageCommunicate;

  @NonNull
  public final ImageView imagePoint;

  @NonNull
  public final ImageView imageSysMsg;

  @NonNull
  public final TextView latelyChat;

  @NonNull
  public final TextView latelyMsg;

  @NonNull
  public final TextView latelyScore;

  @NonNull
  public final TextView latelySysMsg;

  @NonNull
  public final RelativeLayout messageMsgView;

  /**
   * Unlike the other children this is a custom view class from the chat UI kit, so the layout must
   * declare that exact class (or a subclass) at msg_total_unread for bind to succeed.
   */
  @NonNull
  public final UnreadCountTextView msgTotalUnread;

  @NonNull
  public final LinearLayout pointLayout;

  @NonNull
  public final TextView qbLatelyChat;

  @NonNull
  public final TextView qbLatelyMsg;

  @NonNull
  public final TextView qbLatelyScore;

  @NonNull
  public final TextView qbLatelySysMsg;

  @NonNull
  public final RelativeLayout scoreMsgView;

  @NonNull
  public final TextView scoreTitle;

  @NonNull
  public final LinearLayout sysMsgLayout;

  @NonNull
  public final TextView sysMsgTitle;

  @NonNull
  public final RelativeLayout sysMsgView;

  @NonNull
  public final TextView timeLatelyChat;

  @NonNull
  public final TextView timeLatelyMsg;

  @NonNull
  public final TextView timeLatelyScore;

  @NonNull
  public final TextView timeLatelySysMsg;

  /**
   * Stores the given references as they are, with no lookup or null check; its parameter order is
   * the one bind's return statement follows, so adding a view means changing both in step.
   */
  public ActivityMyMessageBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout chatLayout,
      @NonNull TextView chatTitle, @NonNull RelativeLayout chatview,
      @NonNull LinearLayout communicateLayout, @NonNull TextView communicateTitle,
      @NonNull ImageView imageChat, @NonNull ImageView imageCommunicate,
      @NonNull ImageView imagePoint, @NonNull ImageView imageSysMsg, @NonNull TextView latelyChat,
      @NonNull TextView latelyMsg, @NonNull TextView latelyScore, @NonNull TextView latelySysMsg,
      @NonNull RelativeLayout messageMsgView, @NonNull UnreadCountTextView msgTotalUnread,
      @NonNull LinearLayout pointLayout, @NonNull TextView qbLatelyChat,
      @NonNull TextView qbLatelyMsg, @NonNull TextView qbLatelyScore,
      @NonNull TextView qbLatelySysMsg, @NonNull RelativeLayout scoreMsgView,
      @NonNull TextView scoreTitle, @NonNull LinearLayout sysMsgLayout, @NonNull TextView sysMsgTitle,
      @NonNull RelativeLayout sysMsgView, @NonNull TextView timeLatelyChat,
      @NonNull TextView timeLatelyMsg, @NonNull TextView timeLatelyScore,
      @NonNull TextView timeLatelySysMsg) {
    this.rootView = rootView;
    this.chatLayout = chatLayout;
    this.chatTitle = chatTitle;
    this.chatview = chatview;
    this.communicateLayout = communicateLayout;
    this.communicateTitle = communicateTitle;
    this.imageChat = imageChat;
    this.imageCommunicate = imageCommunicate;
    this.imagePoint = imagePoint;
    this.imageSysMsg = imageSysMsg;
    this.latelyChat = latelyChat;
    this.latelyMsg = latelyMsg;
    this.latelyScore = latelyScore;
    this.latelySysMsg = latelySysMsg;
    this.messageMsgView = messageMsgView;
    this.msgTotalUnread = msgTotalUnread;
    this.pointLayout = pointLayout;
    this.qbLatelyChat = qbLatelyChat;
    this.qbLatelyMsg = qbLatelyMsg;
    this.qbLatelyScore = qbLatelyScore;
    this.qbLatelySysMsg = qbLatelySysMsg;
    this.scoreMsgView = scoreMsgView;
    this.scoreTitle = scoreTitle;
    this.sysMsgLayout = sysMsgLayout;
    this.sysMsgTitle = sysMsgTitle;
    this.sysMsgView = sysMsgView;
    this.timeLatelyChat = timeLatelyChat;
    this.timeLatelyMsg = timeLatelyMsg;
    this.timeLatelyScore = timeLatelyScore;
    this.timeLatelySysMsg = timeLatelySysMsg;
  }

  /**
   * Returns the stored root rather than re-reading anything, so repeated calls give the same
   * LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent the inflater has nothing to build layout params from, so the root's own
   * layout_* attributes are dropped; use the three-argument form when those matter.
   */
  @NonNull
  public static ActivityMyMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; the parent, when given, is still used to produce
    // the root's layout params, and attaching is done below by hand.
    View root = inflater.inflate(R.layout.activity_my_message, parent, false);
    // Attaching needs a non-null parent: passing true together with a null parent makes addView
    // throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound after it may have been added, so if bind throws, the view stays attached
    // to the parent.
    return bind(root);
  }

  /**
   * Walks the required ids one by one and returns as soon as all 29 are found; the first missing
   * one ends the walk with an exception, so views later in the order are never looked up.
   */
  @NonNull
  public static ActivityMyMessageBinding bind(@NonNull View rootView) {
    // Declared outside the labelled block so that, after a break, it still holds the id whose
    // lookup failed and the error message can name it.
    int id;
    // Breaking out of this block skips the return and lands on the error code; reaching the end of
    // the block is only possible through the return.
    missingId: {
      id = R.id.chat_layout;
      // The search covers only views below rootView, so an id carried by the root itself does not
      // count as found.
      LinearLayout chatLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatLayout == null) {
        break missingId;
      }

      id = R.id.chat_title;
      TextView chatTitle = ViewBindings.findChildViewById(rootView, id);
      if (chatTitle == null) {
        break missingId;
      }

      id = R.id.chatview;
      RelativeLayout chatview = ViewBindings.findChildViewById(rootView, id);
      if (chatview == null) {
        break missingId;
      }

      id = R.id.communicate_layout;
      LinearLayout communicateLayout = ViewBindings.findChildViewById(rootView, id);
      if (communicateLayout == null) {
        break missingId;
      }

      id = R.id.communicate_title;
      TextView communicateTitle = ViewBindings.findChildViewById(rootView, id);
      if (communicateTitle == null) {
        break missingId;
      }

      id = R.id.image_chat;
      ImageView imageChat = ViewBindings.findChildViewById(rootView, id);
      if (imageChat == null) {
        break missingId;
      }

      id = R.id.image_communicate;
      ImageView imageCommunicate = ViewBindings.findChildViewById(rootView, id);
      if (imageCommunicate == null) {
        break missingId;
      }

      id = R.id.image_point;
      ImageView imagePoint = ViewBindings.findChildViewById(rootView, id);
      if (imagePoint == null) {
        break missingId;
      }

      id = R.id.image_sys_msg;
      ImageView imageSysMsg = ViewBindings.findChildViewById(rootView, id);
      if (imageSysMsg == null) {
        break missingId;
      }

      id = R.id.lately_chat;
      TextView latelyChat = ViewBindings.findChildViewById(rootView, id);
      if (latelyChat == null) {
        break missingId;
      }

      id = R.id.lately_msg;
      TextView latelyMsg = ViewBindings.findChildViewById(rootView, id);
      if (latelyMsg == null) {
        break missingId;
      }

      id = R.id.lately_score;
      TextView latelyScore = ViewBindings.findChildViewById(rootView, id);
      if (latelyScore == null) {
        break missingId;
      }

      id = R.id.lately_sys_msg;
      TextView latelySysMsg = ViewBindings.findChildViewById(rootView, id);
      if (latelySysMsg == null) {
        break missingId;
      }

      id = R.id.message_msg_view;
      RelativeLayout messageMsgView = ViewBindings.findChildViewById(rootView, id);
      if (messageMsgView == null) {
        break missingId;
      }

      id = R.id.msg_total_unread;
      UnreadCountTextView msgTotalUnread = ViewBindings.findChildViewById(rootView, id);
      if (msgTotalUnread == null) {
        break missingId;
      }

      id = R.id.point_layout;
      LinearLayout pointLayout = ViewBindings.findChildViewById(rootView, id);
      if (pointLayout == null) {
        break missingId;
      }

      id = R.id.qb_lately_chat;
      TextView qbLatelyChat = ViewBindings.findChildViewById(rootView, id);
      if (qbLatelyChat == null) {
        break missingId;
      }

      id = R.id.qb_lately_msg;
      TextView qbLatelyMsg = ViewBindings.findChildViewById(rootView, id);
      if (qbLatelyMsg == null) {
        break missingId;
      }

      id = R.id.qb_lately_score;
      TextView qbLatelyScore = ViewBindings.findChildViewById(rootView, id);
      if (qbLatelyScore == null) {
        break missingId;
      }

      id = R.id.qb_lately_sys_msg;
      TextView qbLatelySysMsg = ViewBindings.findChildViewById(rootView, id);
      if (qbLatelySysMsg == null) {
        break missingId;
      }

      id = R.id.score_msg_view;
      RelativeLayout scoreMsgView = ViewBindings.findChildViewById(rootView, id);
      if (scoreMsgView == null) {
        break missingId;
      }

      id = R.id.score_title;
      TextView scoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (scoreTitle == null) {
        break missingId;
      }

      id = R.id.sys_msg_layout;
      LinearLayout sysMsgLayout = ViewBindings.findChildViewById(rootView, id);
      if (sysMsgLayout == null) {
        break missingId;
      }

      id = R.id.sys_msg_title;
      TextView sysMsgTitle = ViewBindings.findChildViewById(rootView, id);
      if (sysMsgTitle == null) {
        break missingId;
      }

      id = R.id.sys_msg_view;
      RelativeLayout sysMsgView = ViewBindings.findChildViewById(rootView, id);
      if (sysMsgView == null) {
        break missingId;
      }

      id = R.id.time_lately_chat;
      TextView timeLatelyChat = ViewBindings.findChildViewById(rootView, id);
      if (timeLatelyChat == null) {
        break missingId;
      }

      id = R.id.time_lately_msg;
      TextView timeLatelyMsg = ViewBindings.findChildViewById(rootView, id);
      if (timeLatelyMsg == null) {
        break missingId;
      }

      id = R.id.time_lately_score;
      TextView timeLatelyScore = ViewBindings.findChildViewById(rootView, id);
      if (timeLatelyScore == null) {
        break missingId;
      }

      id = R.id.time_lately_sys_msg;
      TextView timeLatelySysMsg = ViewBindings.findChildViewById(rootView, id);
      if (timeLatelySysMsg == null) {
        break missingId;
      }

      // The cast throws a ClassCastException if the layout's root is not a LinearLayout; the
      // argument order mirrors the constructor's parameters.
      return new ActivityMyMessageBinding((LinearLayout) rootView, chatLayout, chatTitle, chatview,
          communicateLayout, communicateTitle, imageChat, imageCommunicate, imagePoint, imageSysMsg,
          latelyChat, latelyMsg, latelyScore, latelySysMsg, messageMsgView, msgTotalUnread,
          pointLayout, qbLatelyChat, qbLatelyMsg, qbLatelyScore, qbLatelySysMsg, scoreMsgView,
          scoreTitle, sysMsgLayout, sysMsgTitle, sysMsgView, timeLatelyChat, timeLatelyMsg,
          timeLatelyScore, timeLatelySysMsg);
    }
    // Example: if chat_layout is found but chat_title is absent, id still equals R.id.chat_title
    // here and the name resolves to the package-qualified form ending in id/chat_title; when
    // several ids are missing, only the first in lookup order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here instead of returning null keeps the @NonNull promise on bind and on both
    // inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
