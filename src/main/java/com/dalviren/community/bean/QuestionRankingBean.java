package com.dalviren.community.bean;

/** The community name of the app's {@link com.lanrifen.nioapp.bean.QuestionRankingBean}. */
public class QuestionRankingBean extends com.lanrifen.nioapp.bean.QuestionRankingBean {
}
