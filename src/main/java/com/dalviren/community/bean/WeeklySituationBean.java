package com.dalviren.community.bean;

import java.util.List;

/** The user's answering week: a record per day, the total score and the answer streaks. */
public class WeeklySituationBean {
    private int allScore;
    private AnswerObj answerObj;
    private List<RecordBean> records;

    public int getAllScore() { return allScore; }
    public AnswerObj getAnswerObj() { return answerObj; }
    public List<RecordBean> getRecords() { return records; }

    /** One day: its number in the week, whether answered, the score and a message. */
    public static class RecordBean {
        private int serialNum;
        private int status;
        private int score;
        private String msg;

        public int getSerialNum() { return serialNum; }
        public int getStatus() { return status; }
        public int getScore() { return score; }
        public String getMsg() { return msg; }
    }

    /** Questions answered in a row and questions answered right. */
    public static class AnswerObj {
        private int continuous;
        private int allCorrect;

        public int getContinuous() { return continuous; }
        public int getAllCorrect() { return allCorrect; }
    }
}
