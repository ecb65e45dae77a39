/*
 * Information feed list view. Alongside the list callbacks, it receives the header banner data and
 * two configuration lists that arrive separately: one of topic entries to show and one of in-app
 * jump targets.
 */
package com.dalviren.community.iview;

import com.bigkoo.katafoundation.mvpview.BaseListRAMView;
import com.lanrifen.common.bean.TopicIntoConfigList;
import com.dalviren.community.bean.InformationBannerBean;
import com.dalviren.community.bean.TopicConfigShowListBean;

import java.util.List;

public interface InfomationView extends BaseListRAMView {
    /**
     * Delivers the banner data for the list header, apart from the list items themselves.
     */
    void onHeaderDataChange(InformationBannerBean bean);

    /**
     * 得到配置页
     *
     * @param configList configList
     */
    void onGetTopicConfigShowListFinish(List<TopicConfigShowListBean> configList);


    /**
     * 业务配置端内跳转
     *
     * @param configList 业务配置端内跳转
     */
    void onGetTopicInfoConfigFinish(List<TopicIntoConfigList> configList);
}
