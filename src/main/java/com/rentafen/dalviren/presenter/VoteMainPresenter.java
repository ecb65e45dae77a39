/*
 * Mirrors CarModelMainPresenter request for request but reports to VoteMainView: the detail load
 * fetches the vote homepage for voteManageId, onProductionData fetches voting works, and
 * onVoteTicket submits a vote. Each success goes to its view callback, and every failure handled
 * here toasts the server message. hasHeaderView is only stored and returned for the view.
 */
package com.rentafen.dalviren.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.commonui.JsonUtil;
import com.rentafen.dalviren.bean.TicketRequest;
import com.rentafen.dalviren.bean.VoteBean;
import com.rentafen.dalviren.bean.VotingWorkBean;
import com.rentafen.dalviren.iview.VoteMainView;
import com.rentafen.dalviren.service.DalvirenService;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class VoteMainPresenter extends BaseDetailSharePresenter<VoteMainView> {
    /**
     * Read on every detail load, so set it first; 0 is sent when unset.
     */
    public int voteManageId;
    public boolean hasHeaderView;

    public void setVoteManageId(int voteManageId) {
        this.voteManageId = voteManageId;
    }

    public int getVoteManageId() {
        return voteManageId;
    }

    /**
     * 获取投票详情
     */
    @Override
    public Observable<HttpResult<VoteBean>> onLoadDataHttpRequest() {
        Map<String, Object> map = new HashMap<>();
        // The map carries visitType 0 and the vote id; a changed vote id only takes effect on the
        // next load.
        map.put("visitType", 0);
        map.put("voteManageId", voteManageId);
        return HttpServiceGenerator.create(DalvirenService.class).voteHomepage(map);
    }

    public void onProductionData(int pageSize) {
        // The page size comes from the caller on each call.
        onCallHttpRequest(HttpServiceGenerator.create(DalvirenService.class).productionData(pageSize), new HttpResultObserver<List<VotingWorkBean>>() {

            @Override
            public void onHttpSuccess(List<VotingWorkBean> baseResult, String message) {
                getView().onProductionDataSuccess(baseResult);
            }

            @Override
            public void onHttpFail(int statuCode, String statusMsg) {
                getView().showToast(statusMsg);
            }
        });

    }

    public void onVoteTicket(int id, final int position) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", 1);
        map.put("voteOptionId", id);
        RequestBody requestBody = JsonUtil.generateBody(map);
        // type 1 and the option id form the JSON body; position is captured and passed back so the
        // view can match the result.
        onCallHttpRequest(HttpServiceGenerator.create(DalvirenService.class).voteTicket(requestBody), new HttpResultObserver<TicketRequest>() {
            @Override
            public void onHttpSuccess(TicketRequest baseResult, String message) {
                // A null ticket means no callback at all.
                if (baseResult != null) {
                    getView().onVoteTicketSuccess(message, baseResult, position);
                }
            }

            @Override
            public void onHttpFail(int statuCode, String statusMsg) {
                getView().showToast(statusMsg);
            }
        });

    }

    public boolean isHasHeaderView() {
        return hasHeaderView;
    }

    public void setHasHeaderView(boolean hasHeaderView) {
        this.hasHeaderView = hasHeaderView;
    }
}
