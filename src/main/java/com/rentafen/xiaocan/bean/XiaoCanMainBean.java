/*
 * Aggregates one UserTeachBean, a list of RecommendBean groups and a list of XiaoCanBanner
 * entries, so a single object carries all three. Each of them is null until set, and each getter
 * returns the same reference that was stored.
 */
package com.rentafen.xiaocan.bean;

import java.util.List;

public class XiaoCanMainBean {
    public UserTeachBean userTeach;
    public List<RecommendBean> recommendList;
    public List<XiaoCanBanner> bannerList;

    public List<XiaoCanBanner> getBannerList() {
        return bannerList;
    }

    public List<RecommendBean> getRecommendList() {
        return recommendList;
    }

    public UserTeachBean getUserTeach() {
        return userTeach;
    }

    public void setBannerList(List<XiaoCanBanner> bannerList) {
        this.bannerList = bannerList;
    }

    public void setRecommendList(List<RecommendBean> recommendList) {
        this.recommendList = recommendList;
    }

    public void setUserTeach(UserTeachBean userTeach) {
        this.userTeach = userTeach;
    }
}
