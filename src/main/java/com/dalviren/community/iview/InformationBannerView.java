package com.dalviren.community.iview;

import com.bigkoo.katafoundation.mvpview.BaseListRAMView;
import com.dalviren.community.bean.InformationBannerBean;
import com.lanrifen.common.bean.TopicIntoConfigList;

import java.util.List;

/** The information page: topic classes as list rows, a banner header and a topic-entry header. */
public interface InformationBannerView extends BaseListRAMView {
    void showBanner(InformationBannerBean bean);

    void showTopicConfigList(List<TopicIntoConfigList> topicList);
}
