/*
 * Campaign list view; it declares nothing beyond the inherited list contract.
 */
package com.dalviren.community.iview;

import com.bigkoo.katafoundation.mvpview.BaseListRAMView;

public interface CampaignListView extends BaseListRAMView {
}
