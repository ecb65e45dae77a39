/*
 * Holds a points balance: pending, frozen, total, spent and usable amounts, each an int with a
 * getter and setter.
 */
package com.dalviren.chat.bean;

public class IntegralBean {


    /**
     * pendScore : 0
     * freeze : 0
     * totalScore : 400000
     * expendScore : 133
     * usableScore : 399867
     */

    private int pendScore;
    private int freeze;
    private int totalScore;
    private int expendScore;
    /**
     * In the sample above, usableScore 399867 equals totalScore 400000 minus expendScore 133. This
     * class computes nothing, though, so any such relation depends on the values passed to the
     * setters.
     */
    private int usableScore;

    public int getPendScore() {
        return pendScore;
    }

    public void setPendScore(int pendScore) {
        this.pendScore = pendScore;
    }

    public int getFreeze() {
        return freeze;
    }

    public void setFreeze(int freeze) {
        this.freeze = freeze;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }

    public int getExpendScore() {
        return expendScore;
    }

    public void setExpendScore(int expendScore) {
        this.expendScore = expendScore;
    }

    public int getUsableScore() {
        return usableScore;
    }

    public void setUsableScore(int usableScore) {
        this.usableScore = usableScore;
    }
}
