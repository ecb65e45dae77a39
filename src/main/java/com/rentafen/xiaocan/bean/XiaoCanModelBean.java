/*
 * Pairs a title with a list of question strings. The setter keeps the given list reference, so
 * later changes to that list show through getQuestions.
 */
package com.rentafen.xiaocan.bean;

import java.util.List;

public class XiaoCanModelBean {
    public String title;
    public List<String> questions;

    public List<String> getQuestions() {
        return questions;
    }

    public String getTitle() {
        return title;
    }

    public void setQuestions(List<String> questions) {
        this.questions = questions;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
