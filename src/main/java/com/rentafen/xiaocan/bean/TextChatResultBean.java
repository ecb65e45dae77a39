/*
 * Holds the result of one text chat exchange: question and answer content, several integer ids,
 * integer praise and hasPraise values, user name and avatar strings, a voice string and a file
 * type. TalkingMessageBean extends it and inherits all of these fields. Each member is a public
 * field whose getter and setter only read or assign it, so nothing is checked or derived.
 */
package com.rentafen.xiaocan.bean;

public class TextChatResultBean {

    /**
     * answerContent :
     * answerId : 0
     * answerVoice :
     * chatId : 72
     * fileType : 0
     * hasPraise : 0
     * matchId : 43332400
     * praise : 8
     * questionContent : 词汇语义匹配
     * questionId : 2027
     * questionMatch : 0
     * userAvatar :
     * userName :
     */

    public String answerContent;
    /**
     * Like every int here, it stays 0 until set; the sample above shows 0 for it.
     */
    public int answerId;
    public String answerVoice;
    public int chatId;
    /**
     * An int rather than a boolean. The sample shows 0, and the class gives no meaning to any
     * other value.
     */
    public int hasPraise;
    public int matchId;
    public int praise;
    public String questionContent;
    /**
     * questionId and questionMatch are separate ints; the class never relates one to the other.
     */
    public int questionId;
    public int questionMatch;
    public String userAvatar;
    public String userName;
    /**
     * Not listed in the sample above, but it is read and written like the other fields; unless
     * set, it stays 0.
     */
    public int userProvide;

    /**
     * Declared apart from the other fields but handled the same way; the sample shows 0.
     */
    public int fileType;

    public String getAnswerContent() {
        return answerContent;
    }

    public int getAnswerId() {
        return answerId;
    }

    public String getAnswerVoice() {
        return answerVoice;
    }

    public int getChatId() {
        return chatId;
    }

    public int getFileType() {
        return fileType;
    }

    public int getHasPraise() {
        return hasPraise;
    }

    public int getMatchId() {
        return matchId;
    }

    public int getPraise() {
        return praise;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public int getQuestionId() {
        return questionId;
    }

    public int getQuestionMatch() {
        return questionMatch;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public String getUserName() {
        return userName;
    }

    public int getUserProvide() {
        return userProvide;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }

    public void setAnswerVoice(String answerVoice) {
        this.answerVoice = answerVoice;
    }

    public void setChatId(int chatId) {
        this.chatId = chatId;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public void setHasPraise(int hasPraise) {
        this.hasPraise = hasPraise;
    }

    public void setMatchId(int matchId) {
        this.matchId = matchId;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setQuestionMatch(int questionMatch) {
        this.questionMatch = questionMatch;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserProvide(int userProvide) {
        this.userProvide = userProvide;
    }
}
