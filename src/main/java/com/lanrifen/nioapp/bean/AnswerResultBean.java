/*
 * Extends QuestionBean with an answer outcome: a correct flag, the counts all and continuous, a
 * help flag and a help message.
 */
package com.lanrifen.nioapp.bean;

import android.os.Parcel;

public class AnswerResultBean extends QuestionBean {

    public boolean correct;
    public int all;
    public int continuous;

    public boolean help;
    public String helpMsg;

    /**
     * This constructor reads nothing from the Parcel itself; it passes the Parcel to QuestionBean
     * and adds no parcel handling for correct, all, continuous, help or helpMsg.
     */
    public AnswerResultBean(Parcel in) {
        super(in);
    }

    public int getAll() {
        return all;
    }

    public int getContinuous() {
        return continuous;
    }

    public String getHelpMsg() {
        return helpMsg;
    }

    public boolean isCorrect() {
        return correct;
    }

    public boolean isHelp() {
        return help;
    }

    public void setAll(int all) {
        this.all = all;
    }

    public void setContinuous(int continuous) {
        this.continuous = continuous;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }

    public void setHelp(boolean help) {
        this.help = help;
    }

    public void setHelpMsg(String helpMsg) {
        this.helpMsg = helpMsg;
    }
}
