package com.rentafen.xiaocan.bean;

/**
 * Question item inside MyTrainBean.questionList.
 */
public class QuestionListBean {
    public int id;
    public String questionText;

    public int getId() {
        return id;
    }

    public String getQuestionText() {
        return questionText;
    }
}
