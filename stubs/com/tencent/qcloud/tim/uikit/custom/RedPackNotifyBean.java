// Stand-in for Tencent TUIKit 4.x (source module, not served): the body of a red-packet notice message (JSON).
package com.tencent.qcloud.tim.uikit.custom;

public class RedPackNotifyBean {
    private int type;
    private boolean isGroup;
    private boolean isFinish;
    private int packId;
    private String nickName;
    private String selfNickName;
    private String uflag;
    private String oppositeUflag;

    public void setType(int type) {
        this.type = type;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public boolean isFinish() {
        return isFinish;
    }

    public void setFinish(boolean finish) {
        isFinish = finish;
    }

    public int getPackId() {
        return packId;
    }

    public void setPackId(int packId) {
        this.packId = packId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSelfNickName() {
        return selfNickName;
    }

    public void setSelfNickName(String selfNickName) {
        this.selfNickName = selfNickName;
    }

    public String getUflag() {
        return uflag;
    }

    public void setUflag(String uflag) {
        this.uflag = uflag;
    }

    public String getOppositeUflag() {
        return oppositeUflag;
    }

    public void setOppositeUflag(String oppositeUflag) {
        this.oppositeUflag = oppositeUflag;
    }
}
