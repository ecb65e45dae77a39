/*
 * Detail presenter whose only request is HttpMineService.scoreDetail, read as a DrzBean; it takes
 * no parameters, so every load asks for the same data.
 */
package com.dalviren.community.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.dalviren.community.bean.DrzBean;
import com.dalviren.community.service.HttpMineService;

import io.reactivex.Observable;

public class DrzDetailPresenter extends BaseDetailPresenter<BaseDetailView> {
    @Override
    public Observable<HttpResult<DrzBean>> onLoadDataHttpRequest() {
        return HttpServiceGenerator.create(HttpMineService.class).scoreDetail();
    }
}
