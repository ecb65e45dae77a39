/*
 * Shared callback contract for comment screens: besides the inherited list callbacks, it reports
 * an updated comment, a general failure, or a sensitive-word rejection, each through its own
 * method.
 */
package com.dalviren.community.iview;

import com.bigkoo.katafoundation.mvpview.BaseListRAMView;
import com.dalviren.community.bean.CommentBean;

public interface BaseCommentView extends BaseListRAMView {

    /**
     * 评论内容变化
     *
     * @param commentBean
     */
    void onCommentDataChange(CommentBean commentBean);

    /**
     * 评论失败
     */
    void onCommentFail(String msg);

    /**
     * 敏感词检测失败
     *
     * @param msg 敏感词检测失败文字提示
     */
    void onCommentSensitiveWordFail(String msg);
}
