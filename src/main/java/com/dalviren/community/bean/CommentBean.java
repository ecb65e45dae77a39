package com.dalviren.community.bean;

import com.lanrifen.common.bean.UserIconModel;

import java.io.Serializable;
import java.util.List;

/**
 * A comment on a content item, with its replies in records. level 3 is a reply shown as
 * "reply name: content" under its parent; praiseLogo is 1 when the user praised it, 2 when not.
 */
public class CommentBean implements Serializable {
    private String id;
    private String contentId;
    private int contentType;
    private int ugcType;
    private int pgcType;
    private String parentCommentId;
    private String createId;
    private String createName;
    private String createAvatar;
    private String content;
    private String commentRichText;
    private String timeStamp;
    private String praiseCount;
    private int praiseLogo;
    private int childCommentCount;
    private int level;
    private boolean setTop;
    private boolean employee;
    private boolean carOwner;
    private int carType;
    private String byReplyId;
    private String byReplyName;
    private String userActionId;
    private String msg;
    private UserIconModel userIconModel;
    private List<CommentBean> records;

    public String getId() { return id; }
    public String getContentId() { return contentId; }
    public int getContentType() { return contentType; }
    public int getUgcType() { return ugcType; }
    public int getPgcType() { return pgcType; }
    public String getParentCommentId() { return parentCommentId; }
    public String getCreateId() { return createId; }
    public String getCreateName() { return createName; }
    public String getCreateAvatar() { return createAvatar; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getCommentRichText() { return commentRichText; }
    public void setCommentRichText(String commentRichText) { this.commentRichText = commentRichText; }
    public String getTimeStamp() { return timeStamp; }
    public String getPraiseCount() { return praiseCount; }
    public void setPraiseCount(String praiseCount) { this.praiseCount = praiseCount; }
    public int getPraiseLogo() { return praiseLogo; }
    public void setPraiseLogo(int praiseLogo) { this.praiseLogo = praiseLogo; }
    public int getChildCommentCount() { return childCommentCount; }
    public void setChildCommentCount(int childCommentCount) { this.childCommentCount = childCommentCount; }
    public int getLevel() { return level; }
    public boolean isSetTop() { return setTop; }
    public boolean isEmployee() { return employee; }
    public boolean isCarOwner() { return carOwner; }
    public int getCarType() { return carType; }
    public String getByReplyId() { return byReplyId; }
    public void setByReplyId(String byReplyId) { this.byReplyId = byReplyId; }
    public String getByReplyName() { return byReplyName; }
    public void setByReplyName(String byReplyName) { this.byReplyName = byReplyName; }
    public String getUserActionId() { return userActionId; }
    public void setUserActionId(String userActionId) { this.userActionId = userActionId; }
    public String getMsg() { return msg; }
    public UserIconModel getUserIconModel() { return userIconModel; }
    public List<CommentBean> getRecords() { return records; }
    public void setRecords(List<CommentBean> records) { this.records = records; }
}
