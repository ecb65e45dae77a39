/*
 * Holds what a comment screen needs to know: the content being commented on, and for replies, the
 * comment, its author and its thread parent. It is built from a PostBean for a comment on content,
 * or from a CommentBean for a reply. It crosses Android component boundaries as a Parcelable. Two
 * equals overloads let callers check whether an instance still targets the same post or comment,
 * and writeToParcel and the Parcel constructor must keep one shared field order.
 */
package com.dalviren.community.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

/**
 * 跳转评论页面传递的数据结构
 */
public class CommentTransBean implements Parcelable {

    private String postId;// 内容id

    private String content;// 内容

    private int postType;//内容类型
    /**
     * Thread root for replies; left null by the PostBean constructor.
     */
    private String parentCommentId;

    private String replyUserId;//被回复用户ID

    private String replyName;
    private int reportType;//接口对应值 内容 =1 评论 = 2
    private String commentId;// 评论id
    private String commentRichText;// 评论富文本内容
    /**
     * Only set through its setter; it travels through the parcel but neither equals overload
     * compares it.
     */
    private int[] byAUserId;// 被@的成员id们

    public CommentTransBean() {
    }

    public CommentTransBean(PostBean preData) {
        this.postId = preData.getId();
        // commentId also takes the post id, so a content-level bean has commentId equal to postId.
        this.commentId = preData.getId();
        this.postType = preData.getContentType();
        // Example: a post with getType() 2 and content type 3 ends up with postType 1.
        if (preData.getType() == 2) {// 类型为2时按内容类型1上报
            this.postType = 1;
        }
        this.reportType = 1;// 文章的评论
        this.content = preData.getContent();
    }

    public CommentTransBean(CommentBean childData) {
        this.postId = childData.getContentId();
        this.postType = childData.getContentType();
        this.commentId = childData.getId();
        // A top-level comment becomes its own parent, and a nested reply keeps its parent, so
        // replies group under the first-level comment. Example: comment "c7" with no parent gives
        // parent "c7"; reply "c9" under "c7" also gives parent "c7".
        if (TextUtils.isEmpty(childData.getParentCommentId())) {
            this.parentCommentId = childData.getId();
        } else {
            this.parentCommentId = childData.getParentCommentId();
        }
        this.replyUserId = childData.getCreateId();
        this.replyName = childData.getCreateName();
        this.reportType = 2;// 评论回复
        this.content = childData.getContent();
        this.commentRichText = childData.getCommentRichText();
    }

    /**
     * This overloads rather than overrides Object.equals, so collections still use identity. It
     * uses null-tolerant TextUtils.equals on six fields and ignores content, commentRichText,
     * reportType and byAUserId.
     */
    public boolean equals(CommentTransBean obj) {
        if (obj == null) {
            return false;
        }
        if (!TextUtils.equals(this.postId, obj.getPostId())) {
            return false;
        }
        if (this.postType != obj.postType) {
            return false;
        }
        if (!TextUtils.equals(this.parentCommentId, obj.getParentCommentId())) {
            return false;
        }
        if (!TextUtils.equals(this.replyUserId, obj.getReplyUserId())) {
            return false;
        }
        if (!TextUtils.equals(this.replyName, obj.getReplyName())) {
            return false;
        }
        if (!TextUtils.equals(this.commentId, obj.getCommentId())) {
            return false;
        }
        return true;
    }

    /**
     * Calls String.equals on this bean's own fields, so postId, replyUserId, content, commentId
     * and commentRichText must be non-null here or a NullPointerException is thrown. replyName and
     * parentCommentId are not compared.
     */
    public boolean equals(CommentBean obj) {
        if (obj == null) {
            return false;
        }
        if (!this.postId.equals(obj.getContentId())) {
            return false;
        }
        if (this.postType != obj.getContentType()) {
            return false;
        }
        if (!this.replyUserId.equals(obj.getCreateId())) {
            return false;
        }
        if (!this.content.equals(obj.getContent())) {
            return false;
        }
        if (!this.commentId.equals(obj.getId())) {
            return false;
        }
        if (!this.commentRichText.equals(obj.getCommentRichText())) {
            return false;
        }
        return true;
    }

    public int[] getByAUserId() {
        return byAUserId;
    }

    public void setByAUserId(int[] byAUserId) {
        this.byAUserId = byAUserId;
    }

    public String getCommentRichText() {
        return commentRichText;
    }

    public void setCommentRichText(String commentRichText) {
        this.commentRichText = commentRichText;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getContent() {
        return content;
    }


    public void setContent(String content) {
        this.content = content;
    }

    public int getPostType() {
        return postType;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    public String getParentCommentId() {
        return parentCommentId;
    }

    public void setParentCommentId(String parentCommentId) {
        this.parentCommentId = parentCommentId;
    }

    public String getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public int getReportType() {
        return reportType;
    }

    public void setReportType(int reportType) {
        this.reportType = reportType;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(postId);
        dest.writeString(content);
        dest.writeInt(postType);
        dest.writeString(parentCommentId);
        dest.writeString(replyUserId);
        dest.writeString(replyName);
        dest.writeString(commentId);
        dest.writeString(commentRichText);
        dest.writeIntArray(byAUserId);
        dest.writeInt(reportType);
    }

    /**
     * Android uses this static CREATOR to rebuild instances and arrays when unparceling, and it
     * delegates to the Parcel constructor.
     */
    public static final Creator<CommentTransBean> CREATOR = new Creator<CommentTransBean>() {
        @Override
        public CommentTransBean createFromParcel(Parcel in) {
            return new CommentTransBean(in);
        }

        @Override
        public CommentTransBean[] newArray(int size) {
            return new CommentTransBean[size];
        }
    };

    /**
     * Reads fields in the same order writeToParcel wrote them; changing either side alone shifts
     * every later field.
     */
    public CommentTransBean(Parcel in) {
        postId = in.readString();
        content = in.readString();
        postType = in.readInt();
        parentCommentId = in.readString();
        replyUserId = in.readString();
        replyName = in.readString();
        commentId = in.readString();
        commentRichText = in.readString();
        // A null array written by writeIntArray comes back as null here.
        byAUserId = in.createIntArray();
        reportType = in.readInt();
    }

}
