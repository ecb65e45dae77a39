/*
 * Bundles invite reward figures, namely three int scores and an invite count, with explanatory
 * strings, a date string and a jump target object; every method is a plain getter or setter.
 */
package com.rentafen.dalviren.bean;

import com.lanrifen.common.bean.JumpUrlContentBean;

public class InviteGiftBean {
    /**
     * The total score is stored separately from the new and old user scores; nothing here adds
     * them together or keeps them consistent.
     */
    private int score;
    private int newUserScore;
    private int oldUserScore;
    private int inviteNum;
    private String scoreExplain;
    /**
     * Kept as a raw String, so no date parsing or format check happens here.
     */
    private String accountDate;
    private String acountExplain;
    /**
     * JumpUrlContentBean comes from the common bean package and is null until setJumpObj runs.
     */
    private JumpUrlContentBean jumpObj;

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getNewUserScore() {
        return newUserScore;
    }

    public void setNewUserScore(int newUserScore) {
        this.newUserScore = newUserScore;
    }

    public int getOldUserScore() {
        return oldUserScore;
    }

    public void setOldUserScore(int oldUserScore) {
        this.oldUserScore = oldUserScore;
    }

    public String getAccountDate() {
        return accountDate;
    }

    public void setAccountDate(String accountDate) {
        this.accountDate = accountDate;
    }

    public String getScoreExplain() {
        return scoreExplain;
    }

    public void setScoreExplain(String scoreExplain) {
        this.scoreExplain = scoreExplain;
    }

    public String getAcountExplain() {
        return acountExplain;
    }

    public void setAcountExplain(String acountExplain) {
        this.acountExplain = acountExplain;
    }

    public int getInviteNum() {
        return inviteNum;
    }

    public void setInviteNum(int inviteNum) {
        this.inviteNum = inviteNum;
    }

    public JumpUrlContentBean getJumpObj() {
        return jumpObj;
    }

    public void setJumpObj(JumpUrlContentBean jumpObj) {
        this.jumpObj = jumpObj;
    }
}
