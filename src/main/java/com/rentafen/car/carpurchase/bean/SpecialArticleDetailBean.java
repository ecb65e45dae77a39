package com.rentafen.car.carpurchase.bean;

/**
 * A special topic page: name, title picture, how many articles it holds and its share links.
 */
public class SpecialArticleDetailBean {
    private String id;
    private String articleName;
    private String titleImageUrl;
    private String remark;
    private int articleNum;
    private String htmlShareUrl;
    private String miniProgramShareUrl;

    public String getId() {
        return id;
    }

    public String getArticleName() {
        return articleName;
    }

    public String getTitleImageUrl() {
        return titleImageUrl;
    }

    public String getRemark() {
        return remark;
    }

    public int getArticleNum() {
        return articleNum;
    }

    public String getHtmlShareUrl() {
        return htmlShareUrl;
    }

    public void setHtmlShareUrl(String htmlShareUrl) {
        this.htmlShareUrl = htmlShareUrl;
    }

    public String getMiniProgramShareUrl() {
        return miniProgramShareUrl;
    }
}
