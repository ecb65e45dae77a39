/*
 * Wraps two point-exchange requests: redeeming a code and checking code-exchange status. Each is
 * forwarded through onCallHttpRequest to an observer the caller supplies. The presenter never
 * touches the view for these calls; the caller's observer decides what happens on success and on
 * failure.
 */
package com.dalviren.community.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.common.bean.ScoreBean;
import com.lanrifen.common.bean.StatusBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.dalviren.community.service.HttpMineService;

import io.reactivex.Observable;

/**
 * 积分兑换控制器
 */

public class PointExchangePresenter extends BaseDetailPresenter<BaseDetailView> {

    /**
     * The key string is passed to acceptCDKey exactly as given; no trimming or empty check happens
     * here.
     */
    public void acceptCDKey(String cdKey, HttpResultObserver<ScoreBean> observer) {
        onCallHttpRequest(HttpServiceGenerator.create(HttpMineService.class).acceptCDKey(cdKey),
                observer);
    }

    public void scoreExchangeCoderStatus(HttpResultObserver<StatusBean> observer) {
        onCallHttpRequest(HttpServiceGenerator.create(HttpMineService.class).scoreExchangeCoderStatus(),
                observer);
    }

    @Override
    public Observable<HttpResult> onLoadDataHttpRequest() {
        return null;
    }
}
