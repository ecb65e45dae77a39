/*
 * Holds the settings for one share: title, body text, event type, page and web addresses, an image
 * given as a URL string and optionally as a Bitmap, channel code, allowed actions, microblog text,
 * a mask switch, and nested voting and medal poster beans with a poster type and video URL. Every
 * accessor only stores or returns the value, with no checks, so any field may be null and
 * references are shared with the caller.
 */
package com.lanrifen.common.bean;

import android.graphics.Bitmap;

public class WeexShareBean {
    private String shareTitle;
    private String content;
    private String shareEventType;
    private String pageUrl;
    private String webUrl;
    private String shareImage;
    private String post;
    private ChannelCodeShareBean channelCode;
    /**
     * The getter returns the same array that was stored, so writing to an element through it
     * changes this bean's actions.
     */
    private String[] shareAction;
    private String microblogText;
    /**
     * Starts false, so the mask is not disabled unless set.
     */
    private boolean disableMask;
    /**
     * Poster data nests here: the voting and medal beans each have their own type, and posterType
     * is a plain String whose values are not checked.
     */
    private VotingCampaignShareBean votingCampaignShareBean;
    private MedalPosterBean medalPosterBean;
    private String posterType;
    private String videoUrl;

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public MedalPosterBean getMedalPosterBean() {
        return medalPosterBean;
    }

    public void setMedalPosterBean(MedalPosterBean medalPosterBean) {
        this.medalPosterBean = medalPosterBean;
    }

    public String getPosterType() {
        return posterType;
    }

    public void setPosterType(String posterType) {
        this.posterType = posterType;
    }

    public VotingCampaignShareBean getVotingCampaignShareBean() {
        return votingCampaignShareBean;
    }

    public void setVotingCampaignShareBean(VotingCampaignShareBean votingCampaignShareBean) {
        this.votingCampaignShareBean = votingCampaignShareBean;
    }

    public String getPageUrl() {
        return pageUrl;
    }

    public void setPageUrl(String pageUrl) {
        this.pageUrl = pageUrl;
    }

    public String getPost() {
        return post;
    }

    public void setPost(String post) {
        this.post = post;
    }

    public String getShareImage() {
        return shareImage;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    /**
     * Holds the Bitmap object itself, so the image stays reachable for as long as this bean is; it
     * is independent of the shareImage string.
     */
    private Bitmap shareImageBitmap;

    public Bitmap getShareImageBitmap() {
        return shareImageBitmap;
    }

    public void setShareImageBitmap(Bitmap shareImageBitmap) {
        this.shareImageBitmap = shareImageBitmap;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public ChannelCodeShareBean getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(ChannelCodeShareBean channelCode) {
        this.channelCode = channelCode;
    }

    public String[] getShareAction() {
        return shareAction;
    }

    public void setShareAction(String[] shareAction) {
        this.shareAction = shareAction;
    }

    public String getMicroblogText() {
        return microblogText;
    }

    public void setMicroblogText(String microblogText) {
        this.microblogText = microblogText;
    }

    public boolean isDisableMask() {
        return disableMask;
    }

    public void setDisableMask(boolean disableMask) {
        this.disableMask = disableMask;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShareEventType() {
        return shareEventType;
    }

    public void setShareEventType(String shareEventType) {
        this.shareEventType = shareEventType;
    }
}
