/*
 * Collects what a new post upload sends: the text content, an image list, a topic list, an
 * activity id, a list of user ids and a revision string. Fields are stored as given with no
 * checks, and the list setters keep the caller's own list object, so later edits to that list show
 * up here.
 */
package com.dalviren.community.bean;

import java.util.List;

public class PostUploadBean {

    /**内容*/
    private String ugcContent;
    /**图片*/
    private List<String> ugcImage;
    /**话题分类*/
    private List<String> topic;
    /**活动分类id*/
    private String activityId;
    private List<String> userIds;
    private String revision;

    public String getUgcContent() {
        return ugcContent;
    }

    public void setUgcContent(String ugcContent) {
        this.ugcContent = ugcContent;
    }

    public List<String> getUgcImage() {
        return ugcImage;
    }

    public void setUgcImage(List<String> ugcImage) {
        this.ugcImage = ugcImage;
    }

    public List<String> getTopic() {
        return topic;
    }

    public void setTopic(List<String> topic) {
        this.topic = topic;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public List<String> getUserIds() {
        return userIds;
    }

    public String getRevision() {
        return revision;
    }

    public void setUserIds(List<String> userIds) {
        this.userIds = userIds;
    }
}
