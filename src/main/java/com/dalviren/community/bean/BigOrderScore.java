/*
 * Holds six int score figures: totalScore, selfScore, and for the tiers named one and two, a score
 * paired with a person count. Each value is stored exactly as set and none is computed from
 * another. So totalScore is not derived from selfScore, oneScore and twoScore, and it need not
 * equal their sum.
 */
package com.dalviren.community.bean;

public class BigOrderScore {
    private int totalScore;
    private int selfScore;
    private int oneScore;
    private int onePerson;
    private int twoScore;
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
