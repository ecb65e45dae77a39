/*
 * Pairs a separate thisUser QuestionRankingBean entry with a list of ranking records. It has no
 * parcel support and is read and written only through its accessors.
 */
package com.dalviren.community.bean;

import java.util.List;

public class RankingBean   {

    private QuestionRankingBean thisUser;
    private  List<QuestionRankingBean> records;


    public QuestionRankingBean getThisUser() {
        return thisUser;
    }

    public void setThisUser(QuestionRankingBean thisUser) {
        this.thisUser = thisUser;
    }

    public List<QuestionRankingBean> getRecords() {
        return records;
    }

    public void setRecords(List<QuestionRankingBean> records) {
        this.records = records;
    }
}
