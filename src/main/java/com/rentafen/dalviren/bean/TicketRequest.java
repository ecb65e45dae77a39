package com.rentafen.dalviren.bean;

/**
 * Answer of a vote: serialNum is the how-many-th vote of the user today (1 shows the reward
 * dialog), score the points it earned and voteRewardTip the text shown with them.
 */
public class TicketRequest {
    private int serialNum;
    private int score;
    private String voteRewardTip;

    public int getSerialNum() {
        return serialNum;
    }

    public int getScore() {
        return score;
    }

    public String getVoteRewardTip() {
        return voteRewardTip;
    }
}
