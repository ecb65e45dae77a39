/*
 * Holds an item's string id, title and image, an int vote count and a boolean flag, each read and
 * written through a plain getter and setter pair with no checks.
 */
package com.rentafen.dalviren.bean;

public class AlternativeGoodsBean {
    private String goodId;
    private String goodTitle;
    private String goodImage;
    /**
     * Defaults to 0 until set; no method here adds to it, so any change to the count goes through
     * setVoteNum.
     */
    private int voteNum;
    private boolean voteFlag;

    public String getGoodId() {
        return goodId;
    }

    public void setGoodId(String goodId) {
        this.goodId = goodId;
    }

    public String getGoodTitle() {
        return goodTitle;
    }

    public void setGoodTitle(String goodTitle) {
        this.goodTitle = goodTitle;
    }

    public String getGoodImage() {
        return goodImage;
    }

    public void setGoodImage(String goodImage) {
        this.goodImage = goodImage;
    }

    public int getVoteNum() {
        return voteNum;
    }

    public void setVoteNum(int voteNum) {
        this.voteNum = voteNum;
    }

    public boolean isVoteFlag() {
        return voteFlag;
    }

    public void setVoteFlag(boolean voteFlag) {
        this.voteFlag = voteFlag;
    }
}
