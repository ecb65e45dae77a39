/*
 * Carries the identifiers and text of a post or comment between Android activities as a
 * Parcelable. It is built either from a PostBean (report type 1) or from a CommentBean (report
 * type 2), or field by field through the setters. The Parcel constructor reads fields in the same
 * order that writeToParcel writes them, so the two must change together. The two equals methods
 * overload rather than override Object.equals, so they run only when the argument's static type
 * matches.
 */
package com.lanrifen.nioapp.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * @Description: 评论跨activity传输实体类
 */

public class CommentTransBean implements Parcelable {

    //帖子id
    public String postId;
    //帖子内容
    public String content;
    //帖子类型
    public int postType;
    //父评论Id
    public String parentCommentId;
    //回复的用户id
    public String replyUserId;
    //回复的用户名
    public String replyName;
    //评论id
    public String commentId;
    //举报类别，1为稿件，2为评论或回复
    public int reportType;

    public String getCommentId() {
        return commentId;
    }

    public String getContent() {
        return content;
    }

    public String getParentCommentId() {
        return parentCommentId;
    }

    public String getPostId() {
        return postId;
    }

    public int getPostType() {
        return postType;
    }

    public String getReplyName() {
        return replyName;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public int getReportType() {
        return reportType;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setParentCommentId(String parentCommentId) {
        this.parentCommentId = parentCommentId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    /**
     * Post id and type are always compared. Each of the four optional ids is checked only when
     * this bean's value is non-empty, so a blank field here matches anything in ct: with an empty
     * commentId here and "7" in ct, the result is still true. postId must be non-null or the call
     * throws.
     */
    public boolean equals(CommentTransBean ct) {
        if (ct == null) return false;
        if(!postId.equals(ct.getPostId())) return false;
        if(postType != ct.postType) return false;
        if(!TextUtils.isEmpty(parentCommentId)){
            if(!parentCommentId.equals(ct.getParentCommentId())) return false;
        }
        if(!TextUtils.isEmpty(replyUserId)){
            if(!replyUserId.equals(ct.getReplyUserId())) return false;
        }
        if(!TextUtils.isEmpty(replyName)){
            if(!replyName.equals(ct.getReplyName())) return false;
        }
        if(!TextUtils.isEmpty(commentId)){
            if(!commentId.equals(ct.getCommentId())) return false;
        }
        return true;
    }


    public CommentTransBean() {
    }

    /**
     * The post's id fills both postId and commentId. Parent, reply user and reply name stay null.
     */
    public CommentTransBean(PostBean comment) {
        this.postId = comment.getId();
        this.commentId = comment.getId();
        this.postType = comment.getContentType();
        this.reportType = 1;
        this.content = comment.getContent();
    }

    public CommentTransBean(CommentBean comment) {
        this.postId = comment.getContentId();
        this.postType = comment.getContentType();
        this.commentId = comment.getId();
        // A top-level comment, whose parent id is empty, uses its own id as the parent. A reply
        // keeps the parent id it already has.
        if (TextUtils.isEmpty(comment.getParentCommentId())) {
            this.parentCommentId = comment.getId();
        } else {
            this.parentCommentId = comment.getParentCommentId();
        }
        // The comment's author becomes the reply target, and reportType 2 marks a comment or
        // reply.
        this.replyUserId = comment.getCreateId();
        this.replyName = comment.getCreateName();
        this.reportType = 2;
        this.content = comment.getContent();
    }

    /**
     * Unlike the other overload, no field is skipped when blank. postId, replyUserId, content and
     * commentId must be non-null here, and content must match exactly. parentCommentId and
     * replyName are not compared.
     */
    public boolean equals(CommentBean comment) {
        if (comment == null) return false;
        if (!postId.equals(comment.getContentId())) return false;
        if (postType != comment.getContentType()) return false;
        if (!replyUserId.equals(comment.getCreateId())) return false;
        if (!content.equals(comment.getContent())) return false;
        if (!commentId.equals(comment.getId())) return false;
        return true;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // This order is the wire format: eight values with strings and ints interleaved, read back
        // one by one by the Parcel constructor.
        out.writeString(this.postId);
        out.writeString(this.content);
        out.writeInt(this.postType);
        out.writeString(this.parentCommentId);
        out.writeString(this.replyUserId);
        out.writeString(this.replyName);
        out.writeString(this.commentId);
        out.writeInt(this.reportType);
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<CommentTransBean> CREATOR = new Creator<CommentTransBean>() {

        @Override
        public CommentTransBean createFromParcel(Parcel source) {
            return new CommentTransBean(source);
        }

        @Override
        public CommentTransBean[] newArray(int size) {
            return new CommentTransBean[size];
        }
    };

    /**
     * The reads must match writeToParcel exactly. Reordering either side shifts values into the
     * wrong fields, for example content into postId, and a string and int swap would misread the
     * stream.
     */
    public CommentTransBean(Parcel in) {
        postId = in.readString();
        content = in.readString();
        postType = in.readInt();
        parentCommentId = in.readString();
        replyUserId = in.readString();
        replyName = in.readString();
        commentId = in.readString();
        reportType = in.readInt();
    }
}
