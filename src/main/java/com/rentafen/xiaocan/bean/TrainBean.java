/*
 * Holds one training question-and-answer pair with its ids, type, match value and an extra answer
 * text. It implements Parcelable so it can be passed between Android components. writeToParcel
 * writes the nine fields in a fixed order, and the Parcel constructor, which CREATOR calls, reads
 * them back in that same order to rebuild an instance. Apart from this, every field is public with
 * plain accessors.
 */
package com.rentafen.xiaocan.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class TrainBean implements Parcelable {

    /**
     * answer : [翻译]冒泡
     * question : 你会干啥
     * questionId : 1
     * answerId : 1
     * corpusId : 1
     * trainId : 1
     * type : 1
     * questionMatch: 80
     * answerTextOfTencentBODY: ""
     */

    public String answer;
    public String question;
    public int questionId;
    public int answerId;
    public int trainId;
    public int type;
    public int corpusId;
    public int questionMatch;
    public String answerTextOfTencentBODY;

    public String getAnswer() {
        return answer;
    }

    public int getAnswerId() {
        return answerId;
    }

    public String getAnswerTextOfTencentBODY() {
        return answerTextOfTencentBODY;
    }

    public int getCorpusId() {
        return corpusId;
    }

    public String getQuestion() {
        return question;
    }

    public int getQuestionId() {
        return questionId;
    }

    public int getQuestionMatch() {
        return questionMatch;
    }

    public int getTrainId() {
        return trainId;
    }

    public int getType() {
        return type;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setAnswerId(int answerId) {
        this.answerId = answerId;
    }

    public void setAnswerTextOfTencentBODY(String answerTextOfTencentBODY) {
        this.answerTextOfTencentBODY = answerTextOfTencentBODY;
    }

    public void setCorpusId(int corpusId) {
        this.corpusId = corpusId;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public void setQuestionMatch(int questionMatch) {
        this.questionMatch = questionMatch;
    }

    public void setTrainId(int trainId) {
        this.trainId = trainId;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel. createFromParcel hands
     * off to the Parcel constructor, and newArray only allocates an array whose slots are null.
     */
    public static final Parcelable.Creator<TrainBean> CREATOR = new Parcelable.Creator<TrainBean>() {
        @Override
        public TrainBean createFromParcel(Parcel source) {
            return new TrainBean(source);
        }

        @Override
        public TrainBean[] newArray(int size) {
            return new TrainBean[size];
        }
    };

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit no-argument
     * constructor.
     */
    public TrainBean() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters here: strings and ints must be written exactly as the Parcel constructor
        // reads them, from answer first to answerTextOfTencentBODY last. Reordering or adding a
        // field on only one side shifts every later read onto the wrong value.
        dest.writeString(answer);
        dest.writeString(question);
        dest.writeInt(questionId);
        dest.writeInt(answerId);
        dest.writeInt(trainId);
        dest.writeInt(type);
        dest.writeInt(corpusId);
        dest.writeInt(questionMatch);
        dest.writeString(answerTextOfTencentBODY);

    }

    public TrainBean(Parcel in) {
        // Reads in the same order writeToParcel writes; a null string written there comes back as
        // null.
        this.answer = in.readString();
        this.question = in.readString();
        this.questionId = in.readInt();
        this.answerId = in.readInt();
        this.trainId = in.readInt();
        this.type = in.readInt();
        this.corpusId = in.readInt();
        this.questionMatch = in.readInt();
        this.answerTextOfTencentBODY = in.readString();
    }
}
