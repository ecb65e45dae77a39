package com.dalviren.community.bean;

/** What a share poster shows: a title, a text and a cover picture. */
public class NormalPosterBean {
    private String title;
    private String content;
    private String coverImage;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getCoverImage() { return coverImage; }
    public void setCoverImage(String coverImage) { this.coverImage = coverImage; }
}
