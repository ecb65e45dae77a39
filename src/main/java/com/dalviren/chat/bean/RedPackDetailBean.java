/*
 * Detail of one red pack: id, status, total score, tip, message, the sender's uflag, nickname and
 * avatar, and the recipients. Each ToUserBean in infos becomes one row in
 * RedPackDetailItemAdapter, which shows that recipient's avatar, nickname, accept time and score.
 */
package com.dalviren.chat.bean;

import java.util.List;

public class RedPackDetailBean {

    /**
     * packId : 11
     * packStatus : 1
     * score : 30
     * packTip : 拼手气
     * packMsg : 拼手气啊兄弟们
     * infos : []
     */

    private int packId;
    private String fromUserUflag;
    private int packStatus;
    /**
     * Unlike the other fields, score is public, so code can read or write it directly as well as
     * through getScore and setScore.
     */
    public int score;
    private String packTip;
    private String fromUserNickname;
    private String fromUserAvatar;
    private String packMsg;
    /**
     * The sample shows an empty array. getInfos returns this same list reference, so an adapter
     * given it shares the list with this bean.
     */
    private List<ToUserBean> infos;

    public String getPackMsg() {
        return packMsg;
    }

    public void setPackMsg(String packMsg) {
        this.packMsg = packMsg;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getFromUserNickname() {
        return fromUserNickname;
    }

    public void setFromUserNickname(String fromUserNickname) {
        this.fromUserNickname = fromUserNickname;
    }

    public String getFromUserAvatar() {
        return fromUserAvatar;
    }

    public void setFromUserAvatar(String fromUserAvatar) {
        this.fromUserAvatar = fromUserAvatar;
    }

    public String getPackTip() {
        return packTip;
    }

    public void setPackTip(String packTip) {
        this.packTip = packTip;
    }

    public int getPackStatus() {
        return packStatus;
    }

    public void setPackStatus(int packStatus) {
        this.packStatus = packStatus;
    }

    public List<ToUserBean> getInfos() {
        return infos;
    }

    public void setInfos(List<ToUserBean> infos) {
        this.infos = infos;
    }


    public String getFromUserUflag() {
        return fromUserUflag;
    }

    public void setFromUserUflag(String fromUserUflag) {
        this.fromUserUflag = fromUserUflag;
    }

    public int getPackId() {
        return packId;
    }

    public void setPackId(int packId) {
        this.packId = packId;
    }
}
