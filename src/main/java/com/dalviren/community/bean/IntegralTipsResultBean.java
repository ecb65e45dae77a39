/*
 * Holds the result of a points prompt: a message, a score kept as text, a flag for whether points
 * were added, and an untyped extra object that has a getter but no setter.
 */
package com.dalviren.community.bean;

public class IntegralTipsResultBean {
    public String msg;
    public String score;
    public boolean addScore;
    public Object taskPopupExistAloneUnified;

    public String getMsg() {
        return msg;
    }

    public String getScore() {
        return score;
    }

    public Object getTaskPopupExistAloneUnified() {
        return taskPopupExistAloneUnified;
    }

    public boolean isAddScore() {
        return addScore;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setAddScore(boolean addScore) {
        this.addScore = addScore;
    }
}
