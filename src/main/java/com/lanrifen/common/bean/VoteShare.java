/*
 * Holds the data for sharing a vote: the owner's avatar, a default image, a mini-program share
 * target, the share record id and a poster string. Each is a private field with plain accessors.
 */
package com.lanrifen.common.bean;

public class VoteShare {
    private String headImage; //车主头像
    private String shareImage; //默认图（当换海报时此选项为空）

    private String miniProgramShareUrl; //分享小程序的userName,path   跳转到海报生成器小程序
    /**
     * Defaults to 0 until a record id is set; nothing here checks that one was.
     */
    private int shareId; //分享记录id
    /**
     * Stored independently of shareImage; nothing here keeps the two consistent.
     */
    private String sharePoster;

    public String getSharePoster() {
        return sharePoster;
    }

    public void setSharePoster(String sharePoster) {
        this.sharePoster = sharePoster;
    }


    public int getShareId() {
        return shareId;
    }

    public void setShareId(int shareId) {
        this.shareId = shareId;
    }

    public String getMiniProgramShareUrl() {
        return miniProgramShareUrl;
    }

    public void setMiniProgramShareUrl(String miniProgramShareUrl) {
        this.miniProgramShareUrl = miniProgramShareUrl;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public String getShareImage() {
        return shareImage;
    }
}
