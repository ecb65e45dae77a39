package com.dalviren.community.bean;

import com.lanrifen.common.bean.JumpUrlContentBean;

/** The floating activity button of the recommend page: its picture. */
public class floatActivityBean {
    private String bannerImage;
    /** Where a tap on the button leads; may be null. */
    private JumpUrlContentBean jumpUrl;

    public String getBannerImage() { return bannerImage; }
    public JumpUrlContentBean getJumpUrl() { return jumpUrl; }
}
