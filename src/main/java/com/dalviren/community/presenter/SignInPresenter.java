/*
 * Backs the sign-in page. The base detail load fetches the sign-in home data, and sign() submits a
 * sign-in whose outcome is shown only as toasts. Two helpers send poster and share-link requests,
 * and their results go to observers supplied by the caller.
 */
package com.dalviren.community.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.common.bean.HsdBean;
import com.lanrifen.common.bean.PostShareBean;
import com.lanrifen.common.bean.UrlBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.service.CommonService;
import com.lanrifen.commonui.JsonUtil;
import com.google.gson.Gson;
import com.dalviren.community.bean.IntegralTipsResultBean;
import com.dalviren.community.bean.SignUpMainBean;
import com.dalviren.community.service.HttpMineService;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class SignInPresenter extends BaseDetailPresenter<BaseDetailView> {

    @Override
    public Observable<HttpResult<SignUpMainBean>> onLoadDataHttpRequest() {
        return HttpServiceGenerator.create(HttpMineService.class).signUpHomepage();
    }

    public void sign() {
        // A success shows the returned message as a toast. Network errors always show a toast.
        Observable<HttpResult<IntegralTipsResultBean>> singObservable = HttpServiceGenerator.create(HttpMineService.class).sign();

        onCallHttpRequest(singObservable, new HttpResultObserver<IntegralTipsResultBean>() {

            @Override
            public void onHttpSuccess(IntegralTipsResultBean data, String msg) {
                //显示积分任务
                getView().showToast(data.getMsg());
            }

            @Override
            public void onHttpFail(int errorCode, String msg) {
                //错误码2024时不提示
                if (errorCode != 2024) {
                    getView().showToast(msg);
                }
            }

            @Override
            public void onNetWorkError(String msg) {
                getView().showToast(msg);
            }
        });
    }

    /**
     * The map is turned into a request body by JsonUtil. The caller's observer receives the
     * result, and this presenter keeps nothing from it.
     */
    public void getPosterUrl(Map<String, Object> params, HttpResultObserver<UrlBean> observer) {
        RequestBody requestBody = JsonUtil.generateBody(params);
        Observable<HttpResult<UrlBean>> observable = HttpServiceGenerator
                .create(CommonService.class).getPosterUrl(requestBody);

        onCallHttpRequest(observable, observer);
    }

    public void postShareLink(PostShareBean shareEntity, HttpResultObserver<HsdBean> observer) {
        // Serializes the share object with a new Gson instance and sends it as UTF-8 JSON. The
        // caller's observer receives the HsdBean result.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(shareEntity));
        Observable<HttpResult<HsdBean>> observable = HttpServiceGenerator
                .create(CommonService.class).postShareLink(requestBody);

        onCallHttpRequest(observable, observer);
    }
}
