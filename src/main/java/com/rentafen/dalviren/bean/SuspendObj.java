/*
 * Holds a floating-entry configuration made of two image strings, a jump target, a title and an
 * image type, with plain accessors and no defaults beyond null.
 */
package com.rentafen.dalviren.bean;

import com.lanrifen.common.bean.JumpUrlContentBean;

public class SuspendObj {
    private String appEntranceImage; // (字符串) 小程序入口悬浮图片（注意：这个app指的是“广汽爱氪趣APP”）
    private String miniProgramImage; // (字符串) 小程序码图片
    /**
     * The same JumpUrlContentBean type is used by InviteGiftBean and VoteBean for their jump
     * targets.
     */
    private JumpUrlContentBean jumpObj; // (Jump URL对象) APP入口跳转区域
    private String title; // (字符串)
    /**
     * Stored as a String rather than a number, so callers compare it as text.
     */
    private String imageType; // (字符串)

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAppEntranceImage() {
        return appEntranceImage;
    }

    public void setAppEntranceImage(String appEntranceImage) {
        this.appEntranceImage = appEntranceImage;
    }

    public String getMiniProgramImage() {
        return miniProgramImage;
    }

    public void setMiniProgramImage(String miniProgramImage) {
        this.miniProgramImage = miniProgramImage;
    }

    public JumpUrlContentBean getJumpObj() {
        return jumpObj;
    }

    public void setJumpObj(JumpUrlContentBean jumpObj) {
        this.jumpObj = jumpObj;
    }

    public String getImageType() {
        return imageType;
    }

    public void setImageType(String imageType) {
        this.imageType = imageType;
    }
}
