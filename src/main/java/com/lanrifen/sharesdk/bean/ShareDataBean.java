package com.lanrifen.sharesdk.bean;

import android.graphics.Bitmap;

/** What one share carries: mini-program path and type, web page fallback, texts and a thumbnail. */
public class ShareDataBean {
    private int miniprogramType;
    private String webpageUrl;
    private String title;
    private String content;
    private String path;
    private String weiBoShareTitle;
    private Bitmap bitmap;
    private String page;
    private String scene;
    private String shareFriendImgUrl;
    private Integer shareFriendType;
    private String shareFriendContent;
    private String imgUrl;
    private String userName;

    public int getMiniprogramType() { return miniprogramType; }
    public void setMiniprogramType(int miniprogramType) { this.miniprogramType = miniprogramType; }
    public String getWebpageUrl() { return webpageUrl; }
    public void setWebpageUrl(String webpageUrl) { this.webpageUrl = webpageUrl; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getWeiBoShareTitle() { return weiBoShareTitle; }
    public void setWeiBoShareTitle(String weiBoShareTitle) { this.weiBoShareTitle = weiBoShareTitle; }
    public Bitmap getBitmap() { return bitmap; }
    public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }
    public String getPage() { return page; }
    public void setPage(String page) { this.page = page; }
    public String getScene() { return scene; }
    public void setScene(String scene) { this.scene = scene; }
    public String getShareFriendImgUrl() { return shareFriendImgUrl; }
    public void setShareFriendImgUrl(String shareFriendImgUrl) { this.shareFriendImgUrl = shareFriendImgUrl; }
    public Integer getShareFriendType() { return shareFriendType; }
    public String getShareFriendContent() { return shareFriendContent; }
    public String getImgUrl() { return imgUrl; }
    public void setImgUrl(String imgUrl) { this.imgUrl = imgUrl; }
    public String getUserName() { return userName; }
    public void setUserName(String userName) { this.userName = userName; }
}
