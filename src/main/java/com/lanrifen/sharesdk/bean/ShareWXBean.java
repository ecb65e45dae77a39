package com.lanrifen.sharesdk.bean;

import android.graphics.Bitmap;

/** A plain WeChat share: title, mini-program path, thumbnail, text; circle = moments instead of a chat. */
public class ShareWXBean {
    private String title;
    private String path;
    private String content;
    private Bitmap bitmap;
    private boolean circle;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getPath() { return path; }
    public void setPath(String path) { this.path = path; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public Bitmap getBitmap() { return bitmap; }
    public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }
    public boolean getCircle() { return circle; }
    public void setCircle(boolean circle) { this.circle = circle; }
}
