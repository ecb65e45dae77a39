package com.lanrifen.common.bean;

import java.util.List;

/**
 * The assistant's hot questions for its entry card: title, the questions and whether new training
 * content is waiting.
 */
public class HotQuestionBean {
    private String title;
    private List<String> questions;
    private boolean trainingFlag;

    public String getTitle() {
        return title;
    }

    public List<String> getQuestions() {
        return questions;
    }

    public boolean isTrainingFlag() {
        return trainingFlag;
    }
}
