/*
 * Holds six int score figures (total, expend, usable, freeze, pend and base) plus an optional Exp
 * object carrying one expMsg text. Every value is stored exactly as set. usableScore is not
 * computed from totalScore and expendScore, so it need not equal their difference.
 */
package com.dalviren.community.bean;

public class IntegralDetailBean {
    private int totalScore;
    private int expendScore;
    private int usableScore;
    private int freeze;
    private int pendScore;
    private int baseScore;

    private Exp expObj;

    public int getBaseScore() {
        return baseScore;
    }

    public void setBaseScore(int baseScore) {
        this.baseScore = baseScore;
    }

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

    /**
     * The accessor pair is named Exp while the field is expObj. The object is stored by reference
     * and is null until set.
     */
    public void setExp(Exp expObj) {
        this.expObj = expObj;
    }

    public Exp getExp() {
        return expObj;
    }

    /**
     * Being a static nested class, Exp can be created without an outer instance, and it holds only
     * the expMsg string.
     */
    public static class Exp {
        private String expMsg;

        public void setExpMsg(String expMsg) {
            this.expMsg = expMsg;
        }

        public String getExpMsg() {
            return expMsg;
        }
    }
}
