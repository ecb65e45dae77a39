package com.dalviren.community.bean;

import com.lanrifen.common.bean.JumpUrlContentBean;

import java.util.List;

/** The banners of the information page. */
public class InformationBannerBean {
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() { return records; }

    /** One banner: a theme text, a picture and where a tap leads. */
    public static class RecordsBean {
        private String id;
        private String bannerTheme;
        private String bannerImage;
        private JumpUrlContentBean jumpUrlContent;

        public String getId() { return id; }
        public String getBannerTheme() { return bannerTheme; }
        public String getBannerImage() { return bannerImage; }
        public void setBannerImage(String bannerImage) { this.bannerImage = bannerImage; }
        public JumpUrlContentBean getJumpUrlContent() { return jumpUrlContent; }
        public void setJumpUrlContent(JumpUrlContentBean jumpUrlContent) { this.jumpUrlContent = jumpUrlContent; }
    }
}
