/*
 * Pairs a CommentBean with an int change type and, optionally, a second CommentBean held as
 * changeChild. The two constructors differ only in whether changeChild is given.
 */
package com.dalviren.community.bean;

public class CommentChangeBean {
    private CommentBean comment;
    private int type;
    private CommentBean changeChild;

    /**
     * This form leaves changeChild null, so readers must check getChangeChild before using it.
     */
    public CommentChangeBean(CommentBean comment, int type) {
        this.comment = comment;
        this.type = type;
    }
    public CommentChangeBean(CommentBean comment, CommentBean changeChild, int type) {
        this.comment = comment;
        this.changeChild = changeChild;
        this.type = type;
    }

    public CommentBean getComment() {
        return comment;
    }

    public void setComment(CommentBean comment) {
        this.comment = comment;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public CommentBean getChangeChild() {
        return changeChild;
    }

    public void setChangeChild(CommentBean changeChild) {
        this.changeChild = changeChild;
    }
}
