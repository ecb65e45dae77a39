/*
 * Carries one row of a ranking: a user id, a user name, an avatar string, an ordering value and a
 * count. It has no logic of its own; each getter and setter reads or writes the public field of
 * the same name directly.
 */
package com.dalviren.community.bean;

/**
 * ordering and count are separate ints and nothing here links them; whoever fills the row decides
 * both values.
 */
public class QuestionRankingBean {

    public int userId;
    public String userName;
    public String createAvatar;
    public int ordering;
    public int count;

    public int getCount() {
        return count;
    }

    public String getCreateAvatar() {
        return createAvatar;
    }

    public int getOrdering() {
        return ordering;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCreateAvatar(String createAvatar) {
        this.createAvatar = createAvatar;
    }

    public void setOrdering(int ordering) {
        this.ordering = ordering;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
