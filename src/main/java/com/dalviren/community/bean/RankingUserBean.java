/*
 * Holds a single QuestionRankingBean under thisUser, without the record list that RankingBean also
 * carries.
 */
package com.dalviren.community.bean;

public class RankingUserBean {
    private QuestionRankingBean thisUser;

    public QuestionRankingBean getThisUser() {
        return thisUser;
    }

    public void setThisUser(QuestionRankingBean thisUser) {
        this.thisUser = thisUser;
    }
}
