package com.dalviren.community.bean;

import java.util.List;

/** A question to publish: its text, uploaded picture names, question-type and car-series label ids. */
public class QAUploadBean {
    private String content;
    private List<String> images;
    private List<Integer> qaTypeLabelList;
    private List<Integer> carTypeLabelList;

    public QAUploadBean(String content, List<String> images, List<Integer> qaTypeLabelList, List<Integer> carTypeLabelList) {
        this.content = content;
        this.images = images;
        this.qaTypeLabelList = qaTypeLabelList;
        this.carTypeLabelList = carTypeLabelList;
    }

    public String getContent() { return content; }
    public List<String> getImages() { return images; }
    public List<Integer> getCarTypeLabelList() { return carTypeLabelList; }
}
