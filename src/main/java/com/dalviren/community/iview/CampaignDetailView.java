/*
 * Campaign detail view: the post-list callbacks plus one that delivers the campaign detail bean.
 */
package com.dalviren.community.iview;

import com.dalviren.community.bean.CampaignDetailBean;

public interface CampaignDetailView extends PostListView {
    void onDatailDataChange(CampaignDetailBean bean);
}
