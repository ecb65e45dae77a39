/*
 * Detail view contract that receives a paged record of invited vote users once the request
 * succeeds.
 */
package com.rentafen.dalviren.iview;

import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.rentafen.dalviren.bean.BaseItemRecordBean;
import com.rentafen.dalviren.bean.InviteVoteUserBean;

public interface InviteGiftView extends BaseDetailView {
    void onInviteFriendsListSuccess(BaseItemRecordBean<InviteVoteUserBean> data);
}
