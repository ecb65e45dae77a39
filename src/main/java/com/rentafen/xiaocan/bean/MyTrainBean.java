/*
 * Groups one training item: an id, a play type, a status, a list of AnswerListBean entries and a
 * list of QuestionListBean entries. Its field names match the keys of the sample shape in the
 * comment above.
 */
package com.rentafen.xiaocan.bean;

import java.util.List;

public class MyTrainBean {

    /**
     * answerList : [{"answerText":"机器人灯的数量","dataStr":"1,2,3","id":1}]
     * id : 65
     * playType : 1
     * questionList : [{"picUrl":"","questionText":"今天天气怎么样"}]
     * status : 1
     */

    public int id;
    public int playType;
    public int status;
    /**
     * The setters store the list reference as given and the getters return that same reference, so
     * callers share one list and can change it. Either list stays null until it is set.
     */
    public List<AnswerListBean> answerList;
    public List<QuestionListBean> questionList;

    public List<AnswerListBean> getAnswerList() {
        return answerList;
    }

    public int getId() {
        return id;
    }

    public int getPlayType() {
        return playType;
    }

    public List<QuestionListBean> getQuestionList() {
        return questionList;
    }

    public int getStatus() {
        return status;
    }

    public void setAnswerList(List<AnswerListBean> answerList) {
        this.answerList = answerList;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public void setQuestionList(List<QuestionListBean> questionList) {
        this.questionList = questionList;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
