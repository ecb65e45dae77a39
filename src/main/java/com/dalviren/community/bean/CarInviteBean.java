/*
 * Carries an invite record: int userId, carType and invoteNum, the user's nickname and avatar, and
 * four display strings (invoteMsg, orderMsg, rewardMsg, rewardPre). Every field is a plain value
 * behind a getter and setter. There are no checks, no conversion and no defaults beyond Java's, so
 * unset ints read 0 and unset strings read null.
 */
package com.dalviren.community.bean;

public class CarInviteBean {
    private int userId;
    /**
     * carType is a bare int and no constants for its values are defined in this class.
     */
    private int carType;
    private int invoteNum;//邀请人
    private String nickname;
    private String avatar;//头像
    /**
     * The text fields are returned exactly as stored, with no formatting or null substitution
     * here, so code that displays them must handle null.
     */
    private String invoteMsg;//文案
    private String orderMsg;//文案
    private String rewardMsg;//文案
    private String rewardPre;//文案

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getCarType() {
        return carType;
    }

    public void setCarType(int carType) {
        this.carType = carType;
    }

    public int getInvoteNum() {
        return invoteNum;
    }

    public void setInvoteNum(int invoteNum) {
        this.invoteNum = invoteNum;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getInvoteMsg() {
        return invoteMsg;
    }

    public void setInvoteMsg(String invoteMsg) {
        this.invoteMsg = invoteMsg;
    }

    public String getOrderMsg() {
        return orderMsg;
    }

    public void setOrderMsg(String orderMsg) {
        this.orderMsg = orderMsg;
    }

    public String getRewardMsg() {
        return rewardMsg;
    }

    public void setRewardMsg(String rewardMsg) {
        this.rewardMsg = rewardMsg;
    }

    public String getRewardPre() {
        return rewardPre;
    }

    public void setRewardPre(String rewardPre) {
        this.rewardPre = rewardPre;
    }
}
