package com.lanrifen.common.bean;

/**
 * A special topic of articles (its head card): name, cover, article count, remark and share links.
 */
public class SpecialArticleDetailBean {
    private String id;
    private String articleName;
    private String titleImageUrl;
    private String articleNum;
    private String remark;
    private String htmlShareUrl;
    private String miniProgramShareUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getArticleName() {
        return articleName;
    }

    public void setArticleName(String articleName) {
        this.articleName = articleName;
    }

    public String getTitleImageUrl() {
        return titleImageUrl;
    }

    public void setTitleImageUrl(String titleImageUrl) {
        this.titleImageUrl = titleImageUrl;
    }

    public String getArticleNum() {
        return articleNum;
    }

    public void setArticleNum(String articleNum) {
        this.articleNum = articleNum;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public void setMiniProgramShareUrl(String miniProgramShareUrl) {
        this.miniProgramShareUrl = miniProgramShareUrl;
    }
}
