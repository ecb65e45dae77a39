/*
 * Holds one option: its own id, the vote id it belongs to, caption and picture, a display sort
 * value, linked user id, avatar and nickname, a ticket count, a vote type and an expiry flag. Like
 * DesignDetailBean it carries optionCaption, ticketNum, voteType and expire. The two classes are
 * filled in independently here, and nothing links one to the other.
 */
package com.rentafen.dalviren.bean;

public class VotingWorkBean {
    private int id;
    /**
     * Relates this entry to a vote only by number; nothing here holds a VoteBean reference or
     * checks that the id exists.
     */
    private int voteId;
    private String optionCaption; // 设计名称
    private String optionPicture; // 设计图片
    private int displayedSort; // 排序
    private int relevanceUserId; // 关联用户ID
    private String relevanceAvatar; // 关联用户头像
    /**
     * An int count starting at 0; the setter accepts any value, including negatives, and nothing
     * increments it here.
     */
    private int ticketNum; // 票数
    private int voteType;
    private String nickname;
    private boolean expire;


    public boolean isExpire() {
        return expire;
    }

    public void setExpire(boolean expire) {
        this.expire = expire;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVoteId() {
        return voteId;
    }

    public void setVoteId(int voteId) {
        this.voteId = voteId;
    }

    public String getOptionCaption() {
        return optionCaption;
    }

    public void setOptionCaption(String optionCaption) {
        this.optionCaption = optionCaption;
    }

    public int getDisplayedSort() {
        return displayedSort;
    }

    public void setDisplayedSort(int displayedSort) {
        this.displayedSort = displayedSort;
    }

    public int getRelevanceUserId() {
        return relevanceUserId;
    }

    public void setRelevanceUserId(int relevanceUserId) {
        this.relevanceUserId = relevanceUserId;
    }

    public String getRelevanceAvatar() {
        return relevanceAvatar;
    }

    public void setRelevanceAvatar(String relevanceAvatar) {
        this.relevanceAvatar = relevanceAvatar;
    }

    public String getOptionPicture() {
        return optionPicture;
    }

    public void setOptionPicture(String optionPicture) {
        this.optionPicture = optionPicture;
    }

    public int getTicketNum() {
        return ticketNum;
    }

    public void setTicketNum(int ticketNum) {
        this.ticketNum = ticketNum;
    }

    public int getVoteType() {
        return voteType;
    }

    public void setVoteType(int voteType) {
        this.voteType = voteType;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
