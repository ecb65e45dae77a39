/*
 * Holds a star count, an evaluateLevel string and a list of label strings for a comment.
 */
package com.dalviren.community.bean;

import java.util.List;

public class CommentLabelBean {
    private int commentStar;
    private String evaluateLevel;
    private List<String> commentLabelList;

    public int getCommentStar() {
        return commentStar;
    }

    public void setCommentStar(int commentStar) {
        this.commentStar = commentStar;
    }

    public String getEvaluateLevel() {
        return evaluateLevel;
    }

    public void setEvaluateLevel(String evaluateLevel) {
        this.evaluateLevel = evaluateLevel;
    }

    /**
     * The accessor names drop the List suffix: getCommentLabel and setCommentLabel work on
     * commentLabelList. The list is stored and returned by reference, not copied.
     */
    public List<String> getCommentLabel() {
        return commentLabelList;
    }

    public void setCommentLabel(List<String> commentLabelList) {
        this.commentLabelList = commentLabelList;
    }


}
