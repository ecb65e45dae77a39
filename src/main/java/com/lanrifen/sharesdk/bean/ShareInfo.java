package com.lanrifen.sharesdk.bean;

import android.graphics.Bitmap;

/** A link shared to WeChat: app name, web page url, mini program path, title and thumbnail. */
public class ShareInfo {
    private String appName;
    private String htmlUrl;
    private String url;
    private String title;
    private Bitmap thumb;
    private String miniProgramId;
    private String path;
    private int miniProgramType;
    private String description;

    public String getAppName() { return appName; }
    public void setAppName(String appName) { this.appName = appName; }
    public String getHtmlUrl() { return htmlUrl; }
    public void setHtmlUrl(String htmlUrl) { this.htmlUrl = htmlUrl; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public Bitmap getThumb() { return thumb; }
    public void setThumb(Bitmap thumb) { this.thumb = thumb; }
    public String getMiniProgramId() { return miniProgramId; }
    public void setMiniProgramId(String miniProgramId) { this.miniProgramId = miniProgramId; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    /** Release, test or preview version of the mini program the card opens. */
    public int getMiniProgramType() { return miniProgramType; }
    public void setMiniProgramType(int miniProgramType) { this.miniProgramType = miniProgramType; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
}
