/*
 * Pages system notifications for a list view. It also lets the view report an action on a
 * notification card or check its relationship with another user, and both of those calls take
 * observers from the caller.
 */
package com.dalviren.community.presenter;

import com.bigkoo.katafoundation.mvpview.BaseListRAMView;
import com.bigkoo.katafoundation.presenter.BaseListRAMPresenter;
import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.manager.UserInfoManager;
import com.lanrifen.commonui.JsonUtil;
import com.dalviren.community.bean.BaseItemRecordBean;
import com.dalviren.community.bean.SysMsgBean;
import com.dalviren.community.service.HttpMineService;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class SysMsgListPresenter extends BaseListRAMPresenter<BaseListRAMView> {

    public boolean isFromVehicleControl = false;

    @Override
    public Observable<HttpResult<BaseItemRecordBean<SysMsgBean>>> onLoadDataHttpRequest() {
        Map<String, Object> params = new HashMap<>(2);
        params.put("current", String.valueOf(page));
        params.put("size", pageSize);
        // isFromVehicleControl picks the business code: true requests "VCP" notifications and
        // false requests "COMMUNITY". The page is sent as a string, while the size is sent as is.
        params.put("bizCode", isFromVehicleControl? "VCP" : "COMMUNITY");
        return HttpServiceGenerator.create(HttpMineService.class).getNotificationList(params);
    }

    /**
     * 操作消息通知卡片
     */
    public void clickNotification(long id,HttpResultObserver observer) {
        // Sends the notification id alone as a JSON body.
        Map<String, Long> param = new HashMap<>();
        param.put("id", id);
        RequestBody requestBody = JsonUtil.generateBody(param);

        Observable<HttpResult> observable = HttpServiceGenerator
                .create(HttpMineService.class).clickNotification(requestBody);
        onCallHttpRequest(observable,observer);
    }

    public void relationshipCheck(String userId ,HttpResultObserver observer) {
        // Passes the other user's id together with the signed-in user's id taken from
        // UserInfoManager.
        Observable<HttpResult> observable = HttpServiceGenerator.create(HttpMineService.class).relationshipCheck(userId, UserInfoManager.getInstance().getUserId());
        onCallHttpRequest(observable,observer);
    }

}
