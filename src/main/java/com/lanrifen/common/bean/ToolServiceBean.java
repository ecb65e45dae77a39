/*
 * Holds one tool entry as a mutable data object with a title, an image URL and a
 * JumpUrlContentBean. Values go in through setters or the public fields and come back out
 * unchanged through getters, with no checks, so any of them may be null.
 */
package com.lanrifen.common.bean;

import com.lanrifen.common.bean.JumpUrlContentBean;
import com.meituan.robust.ChangeQuickRedirect;

public class ToolServiceBean {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String title;
    public String imgUrl;
    public JumpUrlContentBean jumpUrlContent;

    public ToolServiceBean() {
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public JumpUrlContentBean getJumpUrlContent() {
        return jumpUrlContent;
    }

    public String getTitle() {
        return title;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setJumpUrlContent(JumpUrlContentBean jumpUrlContent) {
        this.jumpUrlContent = jumpUrlContent;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
