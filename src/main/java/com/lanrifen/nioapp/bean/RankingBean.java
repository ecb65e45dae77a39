/*
 * Groups a list of QuestionRankingBean rows with a separate thisUser entry. The list and the
 * single entry are independent fields, so callers fill or check each one on its own.
 */
package com.lanrifen.nioapp.bean;

import java.util.List;

public class RankingBean {

    public QuestionRankingBean thisUser;
    public List<QuestionRankingBean> records;

    public List<QuestionRankingBean> getRecords() {
        return records;
    }

    public QuestionRankingBean getThisUser() {
        return thisUser;
    }

    public void setRecords(List<QuestionRankingBean> records) {
        this.records = records;
    }

    public void setThisUser(QuestionRankingBean thisUser) {
        this.thisUser = thisUser;
    }
}
