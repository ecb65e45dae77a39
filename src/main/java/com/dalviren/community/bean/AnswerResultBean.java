/*
 * Extends QuestionBean with answer-outcome data: a correct flag, two int counters named continuous
 * and all, a help flag, and its helpMsg text. Each has a plain getter and setter, and unset fields
 * hold false, 0 or null.
 */
package com.dalviren.community.bean;

import android.os.Parcel;

public class AnswerResultBean extends QuestionBean {
    private boolean correct;
    private int continuous;
    private int all;
    private boolean help;
    private String helpMsg;

    public boolean isCorrect() {
        return correct;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }

    public int getContinuous() {
        return continuous;
    }

    public void setContinuous(int continuous) {
        this.continuous = continuous;
    }

    public int getAll() {
        return all;
    }

    public void setAll(int all) {
        this.all = all;
    }

    public boolean isHelp() {
        return help;
    }

    public void setHelp(boolean help) {
        this.help = help;
    }

    public String getHelpMsg() {
        return helpMsg;
    }

    public void setHelpMsg(String helpMsg) {
        this.helpMsg = helpMsg;
    }

    /**
     * The constructor passes the parcel to the QuestionBean constructor. The outcome fields
     * declared in this class are given values only through their setters.
     */
    public AnswerResultBean(Parcel in) {
        super(in);
    }

}
