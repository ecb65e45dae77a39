/*
 * Drives a paged invite list and a few one-off lookups for the same screen. onLoadDataHttpRequest
 * builds each page request from the inherited page and pageSize values and picks one of two invite
 * endpoints by the agent field, so setAgent must be called before a load for the choice to take
 * effect. The other methods each send one request through onCallHttpRequest and hand either the
 * parsed result or the failure message to a matching callback on the view.
 */
package com.dalviren.community.presenter;

import com.bigkoo.katafoundation.presenter.BaseListRAMPresenter;
import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.lanrifen.business.common.service.CarPurchaseService;
import com.lanrifen.common.bean.InviteCodeBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.dalviren.community.bean.BaseItemRecordBean;
import com.dalviren.community.bean.CarInviteBean;
import com.dalviren.community.bean.DalvirenStarAmountBean;
import com.dalviren.community.bean.IntegralDetailBean;
import com.dalviren.community.iview.MyInviteListView;
import com.dalviren.community.service.HttpMineService;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class MyInviteListPresenter extends BaseListRAMPresenter<MyInviteListView> {


    /**
     * Level type kept for callers, set and read through the accessors below; none of the requests
     * in this class read it.
     */
    public int currLevelType;
    public int getCurrLevelType() {
        return currLevelType;
    }
    public void setCurrLevelType(int currLevelType) {
        this.currLevelType = currLevelType;
    }


    @Override
    public Observable<HttpResult<BaseItemRecordBean<CarInviteBean>>> onLoadDataHttpRequest() {
        // Sized for the two paging keys. The page number is sent as a string, while size is put as
        // whatever value pageSize holds.
        Map<String, Object> map = new HashMap<>(2);
        map.put("current",String.valueOf(page));
        map.put("size",pageSize);
        // An agent value of 2 selects getCarInviteByDalvirenStar. Every other value, including the
        // default 0 when setAgent was never called, falls through to getCarInvite. Both endpoints
        // receive the same paging map.
        if (agent == 2) {
            return HttpServiceGenerator.create(HttpMineService.class).getCarInviteByDalvirenStar(map);
        }
        return HttpServiceGenerator.create(HttpMineService.class).getCarInvite(map);
    }

    public void getIntegralFromServer(){
        onCallHttpRequest(HttpServiceGenerator.create(HttpMineService.class).getUserIntegral(), new HttpResultObserver<IntegralDetailBean>() {
            @Override
            public void onHttpSuccess(IntegralDetailBean result, String msg) {
                getView().getIntegralFromServerSuccess(result);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                getView().showToast(msg);
            }
        });
    }


    /**
     * 获取邀请码
     */
    public void getInviteCode() {
        onCallHttpRequest(HttpServiceGenerator.create(CarPurchaseService.class).getInviteCode(),
                new HttpResultObserver<InviteCodeBean>() {
                    @Override
                    public void onHttpSuccess(InviteCodeBean inviteCodeBean, String msg) {
                        getView().onGetInviteCodeSuccess(inviteCodeBean);
                    }

                    @Override
                    public void onHttpFail(int code, String msg) {
                        // Unlike getIntegralFromServer, server-side failures go to onHttpError
                        // with their code, while network errors become a toast.
                        getView().onHttpError(code, msg);
                    }

                    @Override
                    public void onNetWorkError(String msg) {
                        getView().showToast(msg);
                    }
                });
    }

    /**
     * 获取奖励
     */
    public void getBonus() {
        // Uses the same failure routing as getInviteCode; only the service call and the success
        // callback differ.
        onCallHttpRequest(HttpServiceGenerator.create(HttpMineService.class).getDalvirenStarAmout(),
                new HttpResultObserver<DalvirenStarAmountBean>() {
                    @Override
                    public void onHttpSuccess(DalvirenStarAmountBean inviteCodeBean, String msg) {
                        getView().onGetDalvirenStarAmout(inviteCodeBean);
                    }

                    @Override
                    public void onHttpFail(int code, String msg) {
                        getView().onHttpError(code, msg);
                    }

                    @Override
                    public void onNetWorkError(String msg) {
                        getView().showToast(msg);
                    }
                });
    }

    /**
     * 获取支付成功后的邀请码
     */
    public void getInviteByPerson() {
        onCallHttpRequest(HttpServiceGenerator.create(CarPurchaseService.class).getPaySuccessInviteCode(""),
                new HttpResultObserver<InviteCodeBean>() {
                    @Override
                    public void onHttpSuccess(InviteCodeBean inviteCodeBean, String msg) {
                        // Reports through onGetPaySuccessInviteCodeSuccess, a different callback
                        // from the one getInviteCode uses, even though both deliver an
                        // InviteCodeBean.
                        getView().onGetPaySuccessInviteCodeSuccess(inviteCodeBean);
                    }

                    @Override
                    public void onHttpFail(int code, String msg) {
                        getView().onHttpError(code, msg);
                    }

                    @Override
                    public void onNetWorkError(String msg) {
                        getView().showToast(msg);
                    }
                });
    }


    /**
     * Read by onLoadDataHttpRequest on every load, and only the value 2 changes which endpoint is
     * called.
     */
    public int agent;
    public int count;

    public void setAgent(int agent) {
        this.agent = agent;
    }
}
