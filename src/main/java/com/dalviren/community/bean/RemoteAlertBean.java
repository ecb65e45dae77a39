/*
 * Holds an alert delivered from outside: an int show flag, a title image string and a
 * JumpUrlContentBean. The flag is an int rather than a boolean, so callers compare its value
 * themselves; nothing in this class interprets it.
 */
package com.dalviren.community.bean;

import com.lanrifen.common.bean.JumpUrlContentBean;

public class RemoteAlertBean {
    public int isShow;
    public String titleImg;
    public JumpUrlContentBean jumpContent;

    public int getIsShow() {
        return isShow;
    }

    public JumpUrlContentBean getJumpContent() {
        return jumpContent;
    }

    public String getTitleImg() {
        return titleImg;
    }

    public void setIsShow(int isShow) {
        this.isShow = isShow;
    }

    public void setJumpContent(JumpUrlContentBean jumpContent) {
        this.jumpContent = jumpContent;
    }

    public void setTitleImg(String titleImg) {
        this.titleImg = titleImg;
    }
}
