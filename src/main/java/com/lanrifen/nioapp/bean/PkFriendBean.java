/*
 * Holds the data of a PK challenge: its introduction, a help value, participant count, question
 * text and id, rule texts and a list of rule entries. Each field has a plain getter and setter;
 * nothing is computed or checked, so rules may be null or empty as received.
 */
package com.lanrifen.nioapp.bean;

import java.util.List;

public class PkFriendBean {

    public String about; //	STRING	pk介绍
    public int help; //	NUMBER	帮我值
    public int pkNumber; //	NUMBER	参与人数
    public String questionContent; //	STRING	题目内容
    public int questionContentId; //	NUMBER	题目id
    public String ruleBrift; //	STRING	题目简介
    public String ruleTip; //	STRING	规则tip
    /**
     * Each entry is a PKRuleBean; the list is stored by reference, so changes a caller makes to
     * the list after setRules show through getRules.
     */
    public List<PKRuleBean> rules; //	ARRAY_OBJECT	规则说明
    public String titleBrief; //	STRING	pk主题简介
    /**
     * A String, not a number, unlike the counts above it; callers that need arithmetic must parse
     * it and handle non-numeric text.
     */
    public String userTimes; //	STRING	用户参与次数

    /**
     * One rule entry made of two lines of text, firstTip and secondTip; static so it can be
     * created without a PkFriendBean instance.
     */
    public static class PKRuleBean{
        public String firstTip; //	STRING	规则第一行字
        public String secondTip; //	STRING	规则第二行字

        public String getFirstTip() {
            return firstTip;
        }

        public String getSecondTip() {
            return secondTip;
        }

        public void setFirstTip(String firstTip) {
            this.firstTip = firstTip;
        }

        public void setSecondTip(String secondTip) {
            this.secondTip = secondTip;
        }
    }

    public String getAbout() {
        return about;
    }

    public int getHelp() {
        return help;
    }

    public int getPkNumber() {
        return pkNumber;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public int getQuestionContentId() {
        return questionContentId;
    }

    public String getRuleBrift() {
        return ruleBrift;
    }

    public String getRuleTip() {
        return ruleTip;
    }

    public List<PKRuleBean> getRules() {
        return rules;
    }

    public String getTitleBrief() {
        return titleBrief;
    }

    public String getUserTimes() {
        return userTimes;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public void setHelp(int help) {
        this.help = help;
    }

    public void setPkNumber(int pkNumber) {
        this.pkNumber = pkNumber;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public void setQuestionContentId(int questionContentId) {
        this.questionContentId = questionContentId;
    }

    public void setRuleBrift(String ruleBrift) {
        this.ruleBrift = ruleBrift;
    }

    public void setRuleTip(String ruleTip) {
        this.ruleTip = ruleTip;
    }

    public void setRules(List<PKRuleBean> rules) {
        this.rules = rules;
    }

    public void setTitleBrief(String titleBrief) {
        this.titleBrief = titleBrief;
    }

    public void setUserTimes(String userTimes) {
        this.userTimes = userTimes;
    }
}
