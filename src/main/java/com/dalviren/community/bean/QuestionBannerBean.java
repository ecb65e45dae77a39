package com.dalviren.community.bean;

import java.util.List;

/** The banner of the question page: a title and up to two pictures that lead somewhere. */
public class QuestionBannerBean {
    private int type;
    private String title;
    private List<AnswerBanner> answerBanners;

    public int getType() { return type; }
    public String getTitle() { return title; }
    public List<AnswerBanner> getAnswerBanners() { return answerBanners; }

    /** One picture of the banner. */
    public static class AnswerBanner {
        private String imageUrl;
        private UrlObj urlObj;

        public String getImageUrl() { return imageUrl; }
        public UrlObj getUrlObj() { return urlObj; }
    }
}
