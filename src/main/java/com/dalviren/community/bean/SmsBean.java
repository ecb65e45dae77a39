package com.dalviren.community.bean;

/** The answer to a text-code request: picCode 1 asks for a slide check with these two pictures. */
public class SmsBean {
    private int picCode;
    private String bgImgUrl;
    private String slideImgUrl;
    private String uuid;

    public int getPicCode() { return picCode; }
    public String getBgImgUrl() { return bgImgUrl; }
    public String getSlideImgUrl() { return slideImgUrl; }
    public String getUuid() { return uuid; }
}
