/*
 * Holds question and answer content strings, an answer voice string and an integer type. It offers
 * plain accessors and checks nothing.
 */
package com.rentafen.xiaocan.bean;

public class VoiceToTextBean {

    /**
     * answerContent :
     * answerVoice :
     * questionContent : 小灿灿
     * type : 2
     */

    public String answerContent;
    public String answerVoice;
    public String questionContent;
    /**
     * The class gives no meaning to type values; the sample above shows 2, and an unset type is 0.
     */
    public int type;

    public String getAnswerContent() {
        return answerContent;
    }

    public String getAnswerVoice() {
        return answerVoice;
    }

    public String getQuestionContent() {
        return questionContent;
    }

    public int getType() {
        return type;
    }

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public void setAnswerVoice(String answerVoice) {
        this.answerVoice = answerVoice;
    }

    public void setQuestionContent(String questionContent) {
        this.questionContent = questionContent;
    }

    public void setType(int type) {
        this.type = type;
    }
}
