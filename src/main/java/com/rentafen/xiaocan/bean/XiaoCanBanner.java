/*
 * Describes one banner entry: an integer id, a picture URL and a JumpUrlContentBean, all stored
 * and returned through plain accessors with no checks.
 */
package com.rentafen.xiaocan.bean;

import com.lanrifen.common.bean.JumpUrlContentBean;

public class XiaoCanBanner {
    public int id;
    /**
     * Holds the reference exactly as given and stays null until set.
     */
    public JumpUrlContentBean jumpUrlContent;
    public String picUrl;

    public int getId() {
        return id;
    }

    public JumpUrlContentBean getJumpUrlContent() {
        return jumpUrlContent;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setJumpUrlContent(JumpUrlContentBean jumpUrlContent) {
        this.jumpUrlContent = jumpUrlContent;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
