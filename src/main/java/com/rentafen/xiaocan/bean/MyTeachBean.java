/*
 * Carries one taught question-and-answer record: the question and answer texts, ids, a creation
 * time, status and match integers, and a score message. Every field is public, and its accessor
 * pair only reads or assigns it, so no value is checked or derived. Unset fields keep Java's
 * defaults of null or 0.
 */
package com.rentafen.xiaocan.bean;

public class MyTeachBean {
    public String questionText;
    public int id;//质料id
    /**
     * Kept as a String and never parsed here, so its format is whatever the code that sets it
     * supplies.
     */
    public String createTime;
    public int auditStatus;//审核状态
    public int corpusId;
    public String answerText;
    public String scoreMsg;//得分情况
    public int questionMatch;

    /**
     * Read and written only through its own accessor pair; nothing else in the class uses it.
     */
    public String answerTextOfTencent;

    public String getQuestionText() {
        return questionText;
    }

    public int getId() {
        return id;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public int getCorpusId() {
        return corpusId;
    }

    public String getAnswerText() {
        return answerText;
    }

    public String getScoreMsg() {
        return scoreMsg;
    }

    public int getQuestionMatch() {
        return questionMatch;
    }

    public void setQuestionText(String questionText) {
        this.questionText = questionText;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public void setCorpusId(int corpusId) {
        this.corpusId = corpusId;
    }

    public String getAnswerTextOfTencent() {
        return answerTextOfTencent;
    }

    public void setAnswerTextOfTencent(String answerTextOfTencent) {
        this.answerTextOfTencent = answerTextOfTencent;
    }

    public void setAnswerText(String answerText) {
        this.answerText = answerText;
    }

    public void setScoreMsg(String scoreMsg) {
        this.scoreMsg = scoreMsg;
    }

    public void setQuestionMatch(int questionMatch) {
        this.questionMatch = questionMatch;
    }
}
