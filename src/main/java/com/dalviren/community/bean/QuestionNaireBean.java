/*
 * Holds one questionnaire entry: an int id, a cover path, a title, a time label, a reward text and
 * an attached UserBean. The fields are public and also have matching getters and setters, so there
 * are two routes to the same values. Nothing is computed or validated here, so any string or the
 * user may be null and the id may be zero.
 */
package com.dalviren.community.bean;

import com.lanrifen.common.bean.UserBean;

public class QuestionNaireBean {

    public int id;
    public String coverPath;
    public String title;
    public String timeName;
    public String reward;
    public UserBean user;

    public String getCoverPath() {
        return coverPath;
    }

    public int getId() {
        return id;
    }

    public String getReward() {
        return reward;
    }

    public String getTimeName() {
        return timeName;
    }

    public String getTitle() {
        return title;
    }

    public UserBean getUser() {
        return user;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public void setTimeName(String timeName) {
        this.timeName = timeName;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }
}
