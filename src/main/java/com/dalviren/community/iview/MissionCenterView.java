/*
 * Mission center list view; it only inherits the base list contract.
 */
package com.dalviren.community.iview;

import com.bigkoo.katafoundation.mvpview.BaseListRAMView;

public interface MissionCenterView extends BaseListRAMView {

}
