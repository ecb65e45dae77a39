/*
 * Holds six integer figures: a self score, a score and a person count for each of the levels named
 * one and two, and a total score.
 */
package com.lanrifen.nioapp.bean;

public class BigOrderScore {

    public int selfScore;
    public int oneScore;
    public int twoScore;
    public int onePerson;
    public int twoPerson;
    /**
     * totalScore is set on its own and never computed from the other fields, so it need not equal
     * selfScore + oneScore + twoScore; nothing here keeps it in step.
     */
    public int totalScore;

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
