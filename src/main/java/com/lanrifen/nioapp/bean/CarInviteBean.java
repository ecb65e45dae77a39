/*
 * Holds one user's id, nickname and avatar with the values invoteNum, carType, invoteMsg,
 * rewardPre, orderMsg and rewardMsg; every field is public and each accessor only reads or writes
 * its own field, so no value is checked or derived.
 */
package com.lanrifen.nioapp.bean;

public class CarInviteBean {

    public int userId;
    public String nickname;
    public String avatar;
    /**
     * invoteNum and carType are plain ints with no range check, so the setters accept negatives or
     * any code value unchanged.
     */
    public int invoteNum;
    public int carType;
    /**
     * The four message strings are independent of each other and each stays null until set;
     * nothing here formats or combines them.
     */
    public String invoteMsg;
    public String rewardPre;
    public String orderMsg;
    public String rewardMsg;

    public String getAvatar() {
        return avatar;
    }

    public int getCarType() {
        return carType;
    }

    public String getInvoteMsg() {
        return invoteMsg;
    }

    public int getInvoteNum() {
        return invoteNum;
    }

    public String getNickname() {
        return nickname;
    }

    public String getOrderMsg() {
        return orderMsg;
    }

    public String getRewardMsg() {
        return rewardMsg;
    }

    public String getRewardPre() {
        return rewardPre;
    }

    public int getUserId() {
        return userId;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public void setInvoteMsg(String invoteMsg) {
        this.invoteMsg = invoteMsg;
    }

    public void setInvoteNum(int invoteNum) {
        this.invoteNum = invoteNum;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setOrderMsg(String orderMsg) {
        this.orderMsg = orderMsg;
    }

    public void setRewardMsg(String rewardMsg) {
        this.rewardMsg = rewardMsg;
    }

    public void setRewardPre(String rewardPre) {
        this.rewardPre = rewardPre;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
