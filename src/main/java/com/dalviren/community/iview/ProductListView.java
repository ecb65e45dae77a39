/*
 * Product list view whose extra callbacks feed the header with ad, campaign and spike action data
 * and report the cart count.
 */
package com.dalviren.community.iview;

import com.bigkoo.katafoundation.mvpview.BaseListRAMView;
import com.dalviren.community.bean.ADBean;
import com.dalviren.community.bean.BaseItemRecordBean;
import com.dalviren.community.bean.MallCampaignBean;
import com.dalviren.community.bean.ProductActActionBean;

public interface ProductListView extends BaseListRAMView {
    void onHeaderDataChange(ADBean dataBean);

    void onHeaderCampaignChange(BaseItemRecordBean<MallCampaignBean> dataBean);

    void onHeaderSpikeAction(ProductActActionBean productActAction);

    /**
     * Refresh callback with no arguments, separate from the header data callbacks.
     */
    void onRefresh();

    void onGetProductCartSuccess(int num);
}
