/*
 * Loads invite-gift detail for manageId and, separately, a short preview of invited friends from
 * the same endpoint InviteFriendsListPresenter pages through. Share and invite calls are inherited
 * from BaseDetailSharePresenter.
 */
package com.rentafen.dalviren.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.rentafen.dalviren.bean.BaseItemRecordBean;
import com.rentafen.dalviren.bean.InviteGiftBean;
import com.rentafen.dalviren.bean.InviteVoteUserBean;
import com.rentafen.dalviren.iview.InviteGiftView;
import com.rentafen.dalviren.service.DalvirenService;

import io.reactivex.Observable;

import java.util.HashMap;

public class InviteGiftPresenter extends BaseDetailSharePresenter<InviteGiftView> {
    /**
     * Used only by the detail load; onInviteFriendsList takes its own manageId argument.
     */
    public int manageId;

    @Override
    public Observable<HttpResult<InviteGiftBean>> onLoadDataHttpRequest() {
        return HttpServiceGenerator.create(DalvirenService.class).inviteGift(manageId);
    }

    public void setManageId(int manageId) {
        this.manageId = manageId;
    }

    public void onInviteFriendsList(int manageId) {
        HashMap<String, Object> map = new HashMap<>();
        // Always the first page of 5 entries, so the preview never advances; the string "1"
        // matches how the paged list sends current.
        map.put("current", "1");
        map.put("size", 5);
        map.put("voteManageId", manageId);
        onCallHttpRequest(HttpServiceGenerator.create(DalvirenService.class).inviteFriendsList(map), new HttpResultObserver<BaseItemRecordBean<InviteVoteUserBean>>() {
            @Override
            public void onHttpSuccess(BaseItemRecordBean<InviteVoteUserBean> data, String message) {
                getView().onInviteFriendsListSuccess(data);
            }
        });
    }
}
