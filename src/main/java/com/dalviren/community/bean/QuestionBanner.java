/*
 * Wraps a list of QuestionBannerBean items, and the list is null until setBanners runs.
 */
package com.dalviren.community.bean;

import java.util.List;

public class QuestionBanner {

    private List<QuestionBannerBean> banners;

    public List<QuestionBannerBean> getBanners() {
        return banners;
    }

    public void setBanners(List<QuestionBannerBean> banners) {
        this.banners = banners;
    }
}
