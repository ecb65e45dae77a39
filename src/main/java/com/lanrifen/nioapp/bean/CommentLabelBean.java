/*
 * Groups a comment's tag strings, its star rating and the text tied to that rating as plain
 * mutable fields.
 */
package com.lanrifen.nioapp.bean;

import java.util.List;

/**
 * @Description: 评论标签实体类
 */

public class CommentLabelBean {
    //评论标签
    public List<String> commentLabelList;
    //评论星级
    public int commentStar;
    //评论星级对应的评语
    public String evaluateLevel;

    /**
     * Returns the stored list reference itself, and setCommentLabel stores the caller's list; both
     * accessors use the name CommentLabel while the field is commentLabelList.
     */
    public List<String> getCommentLabel() {
        return commentLabelList;
    }

    public int getCommentStar() {
        return commentStar;
    }

    public String getEvaluateLevel() {
        return evaluateLevel;
    }

    public void setCommentLabel(List<String> commentLabelList) {
        this.commentLabelList = commentLabelList;
    }

    public void setCommentStar(int commentStar) {
        this.commentStar = commentStar;
    }

    public void setEvaluateLevel(String evaluateLevel) {
        this.evaluateLevel = evaluateLevel;
    }
}
