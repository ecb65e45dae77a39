/*
 * Mutable holder for an upload's activity id, revision string, text content and three string lists
 * for topics, images and user ids. The setters store the given references as they are, so a list
 * the caller changes later is seen through the getters too.
 */
package com.lanrifen.nioapp.bean;

import java.util.List;

public class PostUploadBean {

    public String activityId;
    public String revision;
    /**
     * Null until setTopic is called, and the getter returns it without a null check.
     */
    public List<String> topic;
    public String ugcContent;
    public List<String> ugcImage;
    public List<String> userIds;

    public String getActivityId() {
        return this.activityId;
    }

    public String getRevision() {
        return this.revision;
    }

    public List<String> getTopic() {
        return this.topic;
    }

    public String getUgcContent() {
        return this.ugcContent;
    }

    public List<String> getUgcImage() {
        return this.ugcImage;
    }

    public List<String> getUserIds() {
        return this.userIds;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public void setRevision(String revision) {
        this.revision = revision;
    }

    public void setTopic(List<String> topic) {
        this.topic = topic;
    }

    public void setUgcContent(String ugcContent) {
        this.ugcContent = ugcContent;
    }

    public void setUgcImage(List<String> ugcImage) {
        this.ugcImage = ugcImage;
    }

    public void setUserIds(List<String> userIds) {
        this.userIds = userIds;
    }
}
