/*
 * Plain holder for a breakdown of order scores: a total, the self-purchase part, and a score plus
 * a head count for each of first-level and second-level shares. totalScore is stored as set, and
 * nothing here sums it or checks it against the other parts, so whoever fills the object must keep
 * them consistent.
 */
package com.dalviren.community.bean;

public class MiniOrderScore {

    /**
     * 合计
     */
    private int totalScore;
    /**
     * 自购
     */
    private int selfScore;
    /**
     * 一级分享总和
     */
    private int oneScore;
    /**
     * 一级分享人数
     */
    private int onePerson;
    /**
     * 二级分享综合
     */
    private int twoScore;
    /**
     * 二级分享人数
     */
    private int twoPerson;

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public int getSelfScore() {
        return selfScore;
    }

    public void setSelfScore(int selfScore) {
        this.selfScore = selfScore;
    }

    public int getOneScore() {
        return oneScore;
    }

    public void setOneScore(int oneScore) {
        this.oneScore = oneScore;
    }

    public int getOnePerson() {
        return onePerson;
    }

    public void setOnePerson(int onePerson) {
        this.onePerson = onePerson;
    }

    public int getTwoScore() {
        return twoScore;
    }

    public void setTwoScore(int twoScore) {
        this.twoScore = twoScore;
    }

    public int getTwoPerson() {
        return twoPerson;
    }

    public void setTwoPerson(int twoPerson) {
        this.twoPerson = twoPerson;
    }
}
