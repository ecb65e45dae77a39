package com.dalviren.community.iview;

/**
 * Inherits the comment-change and sensitive-word callbacks from BaseCommentView.
 */
public interface CommentDetailView extends BaseCommentView {
    /**
     * 获取评论内容
     *
     * @param commentBean 评论内容
     * @param msg         msg
     */
    void onCommentGetById(Object commentBean, String msg);

    /**
     * 举报结果
     */
    void onReportResult(String msg);

}
