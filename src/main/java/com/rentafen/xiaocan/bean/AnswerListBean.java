/*
 * Holds one answer entry: its text, a data string (the sample shows comma-separated numbers, which
 * nothing here splits) and an integer id. Every field is public, and its getter and setter only
 * read or assign it.
 */
package com.rentafen.xiaocan.bean;

public class AnswerListBean {

    /**
     * answerText : 机器人灯的数量
     * dataStr : 1,2,3
     * id : 1
     */

    public String answerText;
    public String dataStr;
    public int id;

    public String getAnswerText() {
        return answerText;
    }

    public String getDataStr() {
        return dataStr;
    }

    public int getId() {
        return id;
    }

    public void setAnswerText(String answerText) {
        this.answerText = answerText;
    }

    public void setDataStr(String dataStr) {
        this.dataStr = dataStr;
    }

    public void setId(int id) {
        this.id = id;
    }
}
