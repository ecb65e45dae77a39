/*
 * Pages through the users invited to one vote, sending the inherited page and pageSize together
 * with voteManageId.
 */
package com.rentafen.dalviren.presenter;

import com.bigkoo.katafoundation.mvpview.BaseListRAMView;
import com.bigkoo.katafoundation.presenter.BaseListRAMPresenter;
import com.bigkoo.kataframework.bean.HttpResult;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.rentafen.dalviren.bean.BaseItemRecordBean;
import com.rentafen.dalviren.bean.InviteVoteUserBean;
import com.rentafen.dalviren.service.DalvirenService;

import io.reactivex.Observable;

import java.util.HashMap;

public class InviteFriendsListPresenter extends BaseListRAMPresenter<BaseListRAMView> {
    /**
     * Set before the first load; every page request repeats it, and 0 is sent if it was never set.
     */
    public int voteManageId;

    public void setVoteManageId(int voteManageId) {
        this.voteManageId = voteManageId;
    }

    @Override
    public Observable<HttpResult<BaseItemRecordBean<InviteVoteUserBean>>> onLoadDataHttpRequest() {
        HashMap<String, Object> map = new HashMap<>();
        // page goes as a string, matching the other paged list requests.
        map.put("current", String.valueOf(page));
        map.put("size", pageSize);
        map.put("voteManageId", voteManageId);
        return HttpServiceGenerator.create(DalvirenService.class).inviteFriendsList(map);
    }
}
