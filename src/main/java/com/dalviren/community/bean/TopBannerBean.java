package com.dalviren.community.bean;

import com.lanrifen.common.bean.JumpUrlContentBean;

/** A banner of the recommend page; iconStatus 0 hides its icon. */
public class TopBannerBean {
    private int iconStatus;
    private String iconImage;
    private JumpUrlContentBean jumpUrl;

    public int getIconStatus() { return iconStatus; }
    public String getIconImage() { return iconImage; }
    public JumpUrlContentBean getJumpUrl() { return jumpUrl; }
}
