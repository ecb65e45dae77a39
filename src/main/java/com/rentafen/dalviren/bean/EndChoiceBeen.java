package com.rentafen.dalviren.bean;

import java.util.List;

/**
 * A finished selection topic: when bindFlag is set the chosen goods is bound (bindGood), else the
 * alternative goods are shown.
 */
public class EndChoiceBeen {
    private String topicId;
    private String topicName;
    private String subTitle;
    private boolean bindFlag;
    private BindGoodBean bindGood;
    private List<AlternativeGoodsBean> alternativeGoods;

    public String getTopicId() {
        return topicId;
    }

    public String getTopicName() {
        return topicName;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public boolean isBindFlag() {
        return bindFlag;
    }

    public BindGoodBean getBindGood() {
        return bindGood;
    }

    public List<AlternativeGoodsBean> getAlternativeGoods() {
        return alternativeGoods;
    }
}
