package com.dalviren.community.iview;

import com.bigkoo.katafoundation.mvpview.BaseListRAMView;
import com.dalviren.community.bean.ADBean;
import com.dalviren.community.bean.BaseItemRecordBean;
import com.dalviren.community.bean.MallCampaignBean;
import com.dalviren.community.bean.ProductActActionBean;

/** The mall page: product list plus its header (adverts, flash sale, campaigns) and the cart badge. */
public interface MallView extends BaseListRAMView {
    void showAdBanner(ADBean adBean);

    void showSpikeBanner(ProductActActionBean actionResult);

    void onCampaignLoaded(BaseItemRecordBean<MallCampaignBean> campaignInfo);

    void setBadgeCount(int count);

    void onRefresh();
}
