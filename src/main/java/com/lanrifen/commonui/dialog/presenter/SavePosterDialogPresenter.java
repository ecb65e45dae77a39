/*
 * Requests a poster image URL from the server. getPosterUrl converts the caller's parameter map
 * into a request body with JsonUtil, builds the getPosterUrl call on a CommonService created by
 * HttpServiceGenerator, and hands the resulting observable to the inherited onCallHttpRequest
 * together with the caller's observer.
 */
package com.lanrifen.commonui.dialog.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.common.bean.UrlBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.service.CommonService;
import com.lanrifen.commonui.JsonUtil;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

public class SavePosterDialogPresenter extends BaseDetailPresenter<BaseDetailView> {


    /**
     * Nothing is stored on the presenter; the caller supplies both the parameters and the
     * observer, and each call builds a fresh observable.
     */
    public void getPosterUrl(Map<String, Object> params,HttpResultObserver<UrlBean> httpObserver){
        RequestBody body = JsonUtil.generateBody(params);
        Observable<HttpResult<UrlBean>> observable = HttpServiceGenerator.create(CommonService.class).getPosterUrl(body);
        onCallHttpRequest(observable,httpObserver);
    }

    @Override
    public <Data> Observable<HttpResult<Data>> onLoadDataHttpRequest() {
        return null;
    }
}
