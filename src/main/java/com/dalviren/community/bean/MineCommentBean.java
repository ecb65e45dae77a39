/*
 * Models one entry of the user's comments: who wrote it, what it was posted on, and the nested
 * reply held in comment. Every field is public and also has a plain accessor, so code may read or
 * change a value either way with the same effect. The one derived value is isCarOwner, which is
 * worked out from carType on each call. The badge model and the ugc type have getters only, and
 * the nested InnerCommentBean exposes bare fields.
 */
package com.dalviren.community.bean;

import com.lanrifen.common.bean.UserIconModel;

/**
 * 我的评论
 */
public class MineCommentBean {
    /**
     * userType : 0
     * createId : string
     * createName : string
     * createAvatar : string
     * carType : 0
     * content : string
     * imagePath : string
     * coverPath : string
     * contentType : 0
     * contentId : 0
     * createTime : string
     * version : string
     * source : 0
     * type : 0
     * nickname
     * avatar
     * time
     * id : 0
     * publishId : 0
     * comment : {"id":0,"content":"string","parentCommentId":0,"offlineType":0,"praiseCount":0,"createTime":"string","contentType":0,"delFlag":0,"contentId":0}
     * handleType : 0
     */

    /** The commenter's badge and the post's ugc type, which the community's comment list reads. */
    private UserIconModel userIconModel;
    /**
     * Stays 0 unless it is written from outside the shown accessors, since no setter assigns it.
     */
    private int ugcType;

    /**
     * Returns the stored model itself, not a copy, so a caller that changes it changes this bean's
     * badge data.
     */
    public UserIconModel getUserIconModel() { return userIconModel; }
    public int getUgcType() { return ugcType; }

    /**
     * The entry's own id, separate from publishId, contentId and comment.id; no method ties these
     * together.
     */
    public int id;
    public int type;
    public int handleType;
    public int source;
    public int userType;
    public String createId;
    public String createName;
    public String createAvatar;
    public int carType;
    public int contentId;
    /**
     * Not among the sample keys above, yet it is read and written like the other ints.
     */
    public int actionType;
    public int contentType;
    public int publishId;
    public String coverPath;
    public String content;
    public String version;
    /**
     * Kept apart from createName and createAvatar; no getter falls back from one pair to the
     * other, so each is null until it is set.
     */
    public String nickname;
    public String avatar;

    /**
     * A second time string beside createTime; the two are not linked.
     */
    public String time;

    public String imagePath;
    /**
     * Null until set, so reading its fields through getComment() needs a null check.
     */
    public InnerCommentBean comment;
    public String createTime;

    public int getActionType() {
        return actionType;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCarType() {
        return carType;
    }

    /**
     * 是否是车主
     */
    public boolean isCarOwner() {
        // Reads through getCarType rather than the field and counts only positive values: carType
        // 2 gives true, while 0 or any negative value gives false.
        return getCarType() > 0;
    }

    public InnerCommentBean getComment() {
        return comment;
    }

    public String getContent() {
        return content;
    }

    public int getContentId() {
        return contentId;
    }

    public int getContentType() {
        return contentType;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public String getCreateAvatar() {
        return createAvatar;
    }

    public String getCreateId() {
        return createId;
    }

    public String getCreateName() {
        return createName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getHandleType() {
        return handleType;
    }

    public int getId() {
        return id;
    }

    public String getImagePath() {
        return imagePath;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPublishId() {
        return publishId;
    }

    public int getSource() {
        return source;
    }

    public String getTime() {
        return time;
    }

    public int getType() {
        return type;
    }

    public int getUserType() {
        return userType;
    }

    public String getVersion() {
        return version;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public void setComment(InnerCommentBean comment) {
        this.comment = comment;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setCreateAvatar(String createAvatar) {
        this.createAvatar = createAvatar;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHandleType(int handleType) {
        this.handleType = handleType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setPublishId(int publishId) {
        this.publishId = publishId;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Declared without static, so each instance belongs to an enclosing MineCommentBean and needs
     * one to be created; it has no accessors, only public fields that match the sample above.
     */
    public class InnerCommentBean {
        /**
         * id : 0
         * content : string
         * parentCommentId : 0
         * offlineType : 0
         * praiseCount : 0
         * createTime : string
         * contentType : 0
         * delFlag : 0
         * contentId : 0
         */


        public int id;
        public String content;
        public int parentCommentId;
        public int offlineType;
        public int praiseCount;
        public String createTime;
        public int contentType;
        /**
         * Stored as a plain int; nothing here turns it into a deleted state or hides the comment.
         */
        public int delFlag;
        public int contentId;


    }
}
