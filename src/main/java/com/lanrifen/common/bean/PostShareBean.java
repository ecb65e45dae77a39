package com.lanrifen.common.bean;

/**
 * Request body that reports a share: where it went (shareType), what was shared and its link.
 */
public class PostShareBean {
    private int shareType;
    private int shareContent;
    private int dataType;
    private int contentType;
    private int contentId;
    private String url;
    private String parameter;

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }

    public int getShareContent() {
        return shareContent;
    }

    public void setShareContent(int shareContent) {
        this.shareContent = shareContent;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getContentId() {
        return contentId;
    }

    public void setContentId(int contentId) {
        this.contentId = contentId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getParameter() {
        return parameter;
    }

    public void setParameter(String parameter) {
        this.parameter = parameter;
    }
}
