package com.dalviren.community.bean;

/**
 * 文章分享
 */
public class ShareBean {
    /**
     * A primitive boolean, so it defaults to false when not set.
     */
    public boolean addScore;
    public String msg;
    public int score;//积分值

    public String getMsg() {
        return msg;
    }

    public int getScore() {
        return score;
    }

    public boolean isAddScore() {
        return addScore;
    }

    public void setAddScore(boolean addScore) {
        this.addScore = addScore;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
