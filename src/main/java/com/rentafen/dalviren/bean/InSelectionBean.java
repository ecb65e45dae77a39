package com.rentafen.dalviren.bean;

import java.util.List;

/**
 * A selection topic open for votes; topicVoteFlag is set once the user has voted in it.
 */
public class InSelectionBean {
    private int topicId;
    private String topicName;
    private String subTitle;
    private boolean topicVoteFlag;
    private List<AlternativeGoodsBean> alternativeGoods;

    public int getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public boolean isTopicVoteFlag() {
        return topicVoteFlag;
    }

    public void setTopicVoteFlag(boolean topicVoteFlag) {
        this.topicVoteFlag = topicVoteFlag;
    }

    public List<AlternativeGoodsBean> getAlternativeGoods() {
        return alternativeGoods;
    }
}
