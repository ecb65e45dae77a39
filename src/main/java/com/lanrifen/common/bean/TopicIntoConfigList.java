/*
 * Holds one topic configuration record as a mutable data object: an id, a topic id, a name, a type
 * code, a count, an image reference and a remark. Values go in through setters or public fields
 * and come back out unchanged, with no validation.
 */
package com.lanrifen.common.bean;

import com.meituan.robust.ChangeQuickRedirect;

public class TopicIntoConfigList {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String id;
    public String articleTopicId;
    public String topicName;
    /**
     * Primitive ints default to 0, so an unset topicType or number reads back as 0 and cannot be
     * told apart from an explicit 0, unlike the strings, which default to null.
     */
    public int topicType;
    public int number;
    public String topicImage;
    public String remark;

    public TopicIntoConfigList() {
    }

    public String getArticleTopicId() {
        return articleTopicId;
    }

    public String getId() {
        return id;
    }

    public int getNumber() {
        return number;
    }

    public String getRemark() {
        return remark;
    }

    public String getTopicImage() {
        return topicImage;
    }

    public String getTopicName() {
        return topicName;
    }

    public int getTopicType() {
        return topicType;
    }

    public void setArticleTopicId(String articleTopicId) {
        this.articleTopicId = articleTopicId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTopicImage(String topicImage) {
        this.topicImage = topicImage;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public void setTopicType(int topicType) {
        this.topicType = topicType;
    }
}
