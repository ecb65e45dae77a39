/*
 * Wraps a single QuestionRankingBean in a thisUser field, with no list of records beside it.
 */
package com.lanrifen.nioapp.bean;

public class RankingUserBean {

    public QuestionRankingBean thisUser;

    public QuestionRankingBean getThisUser() {
        return thisUser;
    }

    public void setThisUser(QuestionRankingBean thisUser) {
        this.thisUser = thisUser;
    }
}
