/*
 * Holds one product activity banner: its image URL and the JumpUrlContentBean that describes its
 * jump target. Both values are stored and returned unchanged.
 */
package com.dalviren.community.bean;

import com.lanrifen.common.bean.JumpUrlContentBean;

public class ProductActActionBean {

    private String bannerUrl;
    private JumpUrlContentBean jumpUrlContent;

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public JumpUrlContentBean getJumpUrlContent() {
        return jumpUrlContent;
    }

    public void setJumpUrlContent(JumpUrlContentBean jumpUrlContent) {
        this.jumpUrlContent = jumpUrlContent;
    }
}
