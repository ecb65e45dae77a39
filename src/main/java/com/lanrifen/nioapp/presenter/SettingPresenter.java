/*
 * Presenter whose base-class load performs a logout, sending the current access token.
 * getAccountStatus sends its request to an observer the caller supplies. The class extends the raw
 * BaseDetailPresenter, so the view type is not checked by the compiler.
 */
package com.lanrifen.nioapp.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.manager.UserInfoManager;
import com.dalviren.community.service.HttpCommunityService;
import com.dalviren.community.service.HttpMineService;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class SettingPresenter extends BaseDetailPresenter {


    @Override
    public Observable<HttpResult> onLoadDataHttpRequest() {
        // The capacity of 1 matches the single accesstoken entry. The token is read from
        // UserInfoManager when the load runs, not when the presenter is created.
        Map<String, Object> params = new HashMap<>(1);
        params.put("accesstoken", UserInfoManager.getInstance().getAccessToken());
        return HttpServiceGenerator.create(HttpMineService.class).logout(params);
    }

    public void getAccountStatus(HttpResultObserver observer) {
        onCallHttpRequest(HttpServiceGenerator
                        .create(HttpCommunityService.class)
                        .getAccountStatus()
                , observer);
    }
}
