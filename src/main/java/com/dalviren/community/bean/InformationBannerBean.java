package com.dalviren.community.bean;

import java.util.List;

/** The banners of the information page. */
public class InformationBannerBean {
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() { return records; }

    /** One banner: a theme text and a picture. */
    public static class RecordsBean {
        private String id;
        private String bannerTheme;
        private String bannerImage;

        public String getId() { return id; }
        public String getBannerTheme() { return bannerTheme; }
        public String getBannerImage() { return bannerImage; }
    }
}
