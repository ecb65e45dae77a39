/*
 * Holds the data for a PK challenge screen: a count, about text, the number of participants, the
 * question with its id and title, the user's times text, the rule entries and short rule texts.
 * Each field is plain storage with a matching getter and setter; nothing is parsed or validated,
 * so userTimes stays one string holding both counts as sent.
 */
package com.dalviren.community.bean;

import java.util.List;

public class PkFriendBean {

    /**次数*/
    private int help;
    /**about*/
    private String about;
    /**pk人数*/
    private int pkNumber;
    /**题目内容*/
    private String questionContent;
    private int questionContentId;
    /**题目Title*/
    private String titleBrief;
    /**活动总次数和已经进行的次数*/
    private String userTimes;
    /**规则*/
    private List<PKRuleBean> rules;
    /**活动规则简介*/
    private String ruleBrift;

    private String ruleTip;

    public int getHelp() {
        return help;
    }

    public void setHelp(int help) {
        this.help = help;
    }

    public String getAbout() {
        return about;
    }

    public void setAbout(String about) {
        this.about = about;
    }

    public int getPkNumber() {
        return pkNumber;
    }

    public void setPkNumber(int pkNumber) {
        this.pkNumber = pkNumber;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public String getTitleBrief() {
        return titleBrief;
    }

    public void setTitleBrief(String titleBrief) {
        this.titleBrief = titleBrief;
    }

    public String getUserTimes() {
        return userTimes;
    }

    public void setUserTimes(String userTimes) {
        this.userTimes = userTimes;
    }

    /**
     * Returns the stored list itself, null if never set, so changes made to it by the caller
     * change this bean too.
     */
    public List<PKRuleBean> getRules() {
        return rules;
    }

    public void setRules(List<PKRuleBean> rules) {
        this.rules = rules;
    }

    public String getRuleBrift() {
        return ruleBrift;
    }

    public void setRuleBrift(String ruleBrift) {
        this.ruleBrift = ruleBrift;
    }

    public String getRuleTip() {
        return ruleTip;
    }

    public void setRuleTip(String ruleTip) {
        this.ruleTip = ruleTip;
    }

    public int getQuestionContentId() {
        return questionContentId;
    }

    public void setQuestionContentId(int questionContentId) {
        this.questionContentId = questionContentId;
    }

    /**
     * A static nested class, so a rule entry can be created without an enclosing PkFriendBean;
     * each entry holds two tip strings.
     */
    public static class PKRuleBean {
        private String firstTip;
        private String secondTip;

        public String getFirstTip() {
            return firstTip;
        }

        public void setFirstTip(String firstTip) {
            this.firstTip = firstTip;
        }

        public String getSecondTip() {
            return secondTip;
        }

        public void setSecondTip(String secondTip) {
            this.secondTip = secondTip;
        }
    }
}
