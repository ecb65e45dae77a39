/*
 * Describes one recommended group: a name, a list of question strings, an integer sort key and a
 * background picture URL. All of these are public fields with plain accessors.
 */
package com.rentafen.xiaocan.bean;

import java.util.List;

public class RecommendBean {
    public String groupName;
    public List<String> questionList;
    /**
     * Only stored here; the class itself never compares or orders anything by this value.
     */
    public int sort;
    public String backgroundPicUrl;

    public String getBackgroundPicUrl() {
        return backgroundPicUrl;
    }

    public void setBackgroundPicUrl(String backgroundPicUrl) {
        this.backgroundPicUrl = backgroundPicUrl;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<String> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(List<String> questionList) {
        this.questionList = questionList;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }
}
