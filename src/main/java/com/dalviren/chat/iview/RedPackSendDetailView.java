/*
 * Callbacks for the red-pack send screen: the group member count and the integral data fetched
 * from the server.
 */
package com.dalviren.chat.iview;

import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.dalviren.chat.bean.IntegralBean;

public interface RedPackSendDetailView extends BaseDetailView {

    void onGetGroupMemberFromServerSuccess(int counts);


    void onGetIntegralFromServerSuccess(IntegralBean bean);

}
