package com.dalviren.community.fragment

import com.dalviren.community.bean.CommentTransBean

/**
 * 回评交互接口
 */
interface ICommentView {
    /** 举报操作 */
    fun onReport(commentBean: CommentTransBean?)

    /** 删除操作 */
    fun onDeleteMyComment(commentBean: CommentTransBean?)
}
