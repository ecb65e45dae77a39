/*
 * Wraps a list of QuestionBannerBean entries; setBanners stores the given list itself, and the
 * field stays null until set.
 */
package com.lanrifen.nioapp.bean;

import java.util.List;

public class QuestionBanner {
    public List<QuestionBannerBean> banners;

    public List<QuestionBannerBean> getBanners() {
        return banners;
    }

    public void setBanners(List<QuestionBannerBean> banners) {
        this.banners = banners;
    }
}
