/*
 * Stores a points breakdown: points from the user's own purchases, head counts and points for
 * first- and second-level friends, and a total. All six values are ints kept as given, with plain
 * accessors.
 */
package com.lanrifen.nioapp.bean;

/**
 * 小程序  积分
 */
public class MiniOrderScore {
    public int onePerson;//一级好友
    public int oneScore;//一级好友积分
    public int selfScore;//自购积分
    /**
     * Not computed from selfScore, oneScore and twoScore; a total of 100 with parts of 50, 30 and
     * 10 is stored without complaint.
     */
    public int totalScore;//总积分
    public int twoPerson; //二级好友
    public int twoScore;//二级好友积分

    public int getOnePerson() {
        return onePerson;
    }

    public int getOneScore() {
        return oneScore;
    }

    public int getSelfScore() {
        return selfScore;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public int getTwoPerson() {
        return twoPerson;
    }

    public int getTwoScore() {
        return twoScore;
    }

    public void setOnePerson(int onePerson) {
        this.onePerson = onePerson;
    }

    public void setOneScore(int oneScore) {
        this.oneScore = oneScore;
    }

    public void setSelfScore(int selfScore) {
        this.selfScore = selfScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public void setTwoPerson(int twoPerson) {
        this.twoPerson = twoPerson;
    }

    public void setTwoScore(int twoScore) {
        this.twoScore = twoScore;
    }
}
