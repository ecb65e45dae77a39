/*
 * Pairs a changed comment with an integer change type, plus an optional child comment to swap in;
 * the two constructors differ only in whether that child is supplied.
 */
package com.lanrifen.nioapp.bean;

/**
 * @Description: 评论变更实体类
 */
public class CommentChangeBean {
    public CommentBean comment;//评论
    public CommentBean changeChild; //需要替换的子评论
    public int type; //变更类型

    /**
     * Leaves changeChild null, so readers must handle a change that has no child to replace.
     */
    public CommentChangeBean(CommentBean comment, int type) {
        this.comment= comment;
        this.type = type;
    }

    public CommentChangeBean(CommentBean comment, CommentBean changeChild,int type) {
        this.comment = comment;
        this.changeChild = changeChild;
        this.type = type;
    }

    public CommentBean getChangeChild() {
        return changeChild;
    }

    public CommentBean getComment() {
        return comment;
    }

    public int getType() {
        return type;
    }

    public void setChangeChild(CommentBean changeChild) {
        this.changeChild = changeChild;
    }

    public void setComment(CommentBean comment) {
        this.comment = comment;
    }

    public void setType(int type) {
        this.type = type;
    }
}
