/*
 * Builds styled, clickable text for community posts and comments: topic tags, mentioned friends,
 * comment lines with an author and reply target, and a child-comment count link. Each method
 * starts a fresh Spanny and appends pieces with a foreground color from R.color.primary for the
 * current day or night mode, plus a click span that forwards to the given listener. The result is
 * returned as a SpannableStringBuilder. Every method reads the application context from
 * AppInfoManager, so that singleton must be set up before any call.
 */
package com.dalviren.community.utils;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.lanrifen.common.bean.TopicBean;
import com.lanrifen.commonui.mentions.text.parser.Parser;
import com.lanrifen.commonui.textview.Spanny;
import com.rentafen.toolkit.app.AppInfoManager;
import com.rentafen.toolkit.theme.DayNightManager;
import com.dalviren.community.R;
import com.dalviren.community.bean.CommentBean;
import com.dalviren.community.listener.AtFriendClickableSpan;
import com.dalviren.community.listener.OnAtFriendClickListener;
import com.dalviren.community.listener.OnCommentClickListener;
import com.dalviren.community.listener.OnTopicClickListener;
import com.dalviren.community.listener.ShowCommentDetailSpan;
import com.dalviren.community.listener.TopicClickableSpan;

import java.util.HashMap;
import java.util.List;

public class SpannableUtil {

  /**
   * spannable拼接话题
   */
  public static SpannableStringBuilder getTopicSpannable(List<TopicBean> topics, OnTopicClickListener bean) {
    Spanny spanny = new Spanny();
    // A null or empty list yields an empty builder. Otherwise each topic's name is formatted
    // through R.string.topicFlag and appended back to back, with no separator added here, and each
    // carries its own TopicClickableSpan.
    if(topics!=null&&topics.size()>0){
      for (int i = 0; i < topics.size(); i++) {
        TopicBean topicBean = topics.get(i);
        spanny.append(AppInfoManager.getInstance().getContext().getString(R.string.topicFlag, topicBean.getName()),
            new ForegroundColorSpan(DayNightManager.getModeColor(AppInfoManager.getInstance().getContext(), R.color.primary)),
            new TopicClickableSpan(bean, topicBean));
      }
    }
    return spanny;
  }

  /**
   * Same pattern as the topic builder: each map's "userName" value is formatted through
   * R.string.atFlag, and the whole map goes to AtFriendClickableSpan so the click handler receives
   * every field of that entry.
   */
  public static SpannableStringBuilder getAtFriendSpannable(List<HashMap> friends, OnAtFriendClickListener bean) {
    Spanny spanny = new Spanny();
    if(friends!=null&&friends.size()>0){
      for (int i = 0; i < friends.size(); i++) {
        HashMap friend = friends.get(i);
        spanny.append(AppInfoManager.getInstance().getContext().getString(R.string.atFlag, friend.get("userName")),
            new ForegroundColorSpan(DayNightManager.getModeColor(AppInfoManager.getInstance().getContext(), R.color.primary)),
            new AtFriendClickableSpan(bean, friend));
      }
    }
    return spanny;
  }

  /**
   * Produces the author, an optional reply target, a separator and the body. Example: author A
   * replying to B with plain content hi gives A, the reply string, B, the colon string, then hi.
   * Only A and B are colored and clickable, each span carrying its own user id.
   */
  public static SpannableStringBuilder getCommentSpannable(CommentBean bean, OnCommentClickListener listener) {
    Spanny spanny = new Spanny();
    spanny.append(bean.getCreateName(), new ForegroundColorSpan(DayNightManager.getModeColor(AppInfoManager.getInstance().getContext(), R.color.primary)),
            new ShowCommentDetailSpan(listener, 4, bean.getCreateId()));
    if(!TextUtils.isEmpty(bean.getByReplyName())){
      spanny.append(AppInfoManager.getInstance().getContext().getString(R.string.reply));
      spanny.append(bean.getByReplyName(), new ForegroundColorSpan(DayNightManager.getModeColor(AppInfoManager.getInstance().getContext(), R.color.primary)),
              new ShowCommentDetailSpan(listener, 4, bean.getByReplyId()));
    }
    spanny.append(AppInfoManager.getInstance().getContext().getString(R.string.colon));
    if(!TextUtils.isEmpty(bean.getCommentRichText())){
        // Rich text takes priority over plain content. The parser's tag callback passes only tags
        // of type user to the listener, together with this comment and the tapped tag's id;
        // tapping any other tag type does nothing.
        spanny.append(new Parser().convert(bean.getCommentRichText(), tag -> {
            if("user".equals(tag.getType())){
                listener.onCommentClick(bean, 4, 0, tag.getId());
            }
        }));
    }else{
      spanny.append(bean.getContent());
    }
    return spanny;
  }

  /**
   * Same as getCommentSpannable without the author segment, and it always appends the plain
   * content, never the rich text.
   */
  public static SpannableStringBuilder getCommentSpannableWithNoCreateName(CommentBean bean, OnCommentClickListener listener) {
    Spanny spanny = new Spanny();
    if(!TextUtils.isEmpty(bean.getByReplyName())){
      spanny.append(AppInfoManager.getInstance().getContext().getString(R.string.reply));
      spanny.append(bean.getByReplyName(), new ForegroundColorSpan(DayNightManager.getModeColor(AppInfoManager.getInstance().getContext(), R.color.primary)),
              new ShowCommentDetailSpan(listener, 4, bean.getByReplyId()));
    }
    spanny.append(AppInfoManager.getInstance().getContext().getString(R.string.colon));
    spanny.append(bean.getContent());
    return spanny;
  }

  /**
   * One clickable segment formatted from R.string.reply_checkmore with the child comment count.
   * Unlike the user spans, this ShowCommentDetailSpan carries the whole bean and the adapter
   * position passed in.
   */
  public static SpannableStringBuilder getCommentMoreSpannable(OnCommentClickListener listener, CommentBean bean, int position) {
    Spanny spanny = new Spanny();
    spanny.append(AppInfoManager.getInstance().getContext().getString(R.string.reply_checkmore, bean.getChildCommentCount()),
            new ForegroundColorSpan(DayNightManager.getModeColor(AppInfoManager.getInstance().getContext(), R.color.primary)),
            new ShowCommentDetailSpan(listener, bean, 3, position));
    return spanny;
  }

}
