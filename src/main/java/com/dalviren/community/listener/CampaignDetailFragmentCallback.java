package com.dalviren.community.listener;

import com.dalviren.community.bean.CampaignDetailBean;

/** What the activity detail page tells its host: how far it scrolled and the loaded activity. */
public interface CampaignDetailFragmentCallback {
    void OnScrollCallback(int headHeight, int scrollY);

    void onDatailDataChange(CampaignDetailBean bean);
}
