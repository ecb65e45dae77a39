package com.lanrifen.nioapp.presenter;

import android.text.TextUtils;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.common.bean.UserInfoBean;
import com.lanrifen.common.bean.UserTokenBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.manager.UserInfoManager;
import com.rentafen.toolkit.rx.RxBus;
import com.dalviren.community.service.HttpAuthService;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

/**
 * Sign-in by sms code (optionally confirmed by an image code) or by a third-party code: gets the
 * token, stores it, then loads the user, which reaches the view through onHttpDataGet. A failed
 * sign-in reaches onHttpError with the server's code (668: the third-party account has no phone
 * yet, 488: an image code is needed).
 */
public class LoginPresenter extends BaseDetailPresenter<BaseDetailView> {
    private String thirdCode = "";
    private String mobile;
    private String smsCode;

    public String getThirdCode() {
        return thirdCode;
    }

    public void setThirdCode(String thirdCode) {
        this.thirdCode = thirdCode;
    }

    public void onLogin(String mobile, String code) {
        this.mobile = mobile;
        this.smsCode = code;
        login(smsParams());
    }

    /** Repeats the sms sign-in with the image code the user typed. */
    public void onLoginValidate(String randomStr, String validateCode) {
        Map<String, Object> map = smsParams();
        map.put("randomStr", randomStr);
        map.put("validateCode", validateCode);
        login(map);
    }

    public void onThirdLogin(String code) {
        Map<String, Object> map = new HashMap<>();
        map.put("grant_type", "social");
        map.put("scope", "server");
        map.put("wxCode", code);
        login(map);
    }

    private Map<String, Object> smsParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("grant_type", "mobile");
        map.put("scope", "server");
        map.put("mobile", mobile);
        map.put("code", smsCode);
        if (!TextUtils.isEmpty(thirdCode)) map.put("wxCode", thirdCode);
        return map;
    }

    private void login(Map<String, Object> map) {
        Observable<HttpResult<UserInfoBean>> request = HttpServiceGenerator.create(HttpAuthService.class)
                .loginByPhoneCode(map)
                .flatMap(token -> {
                    if (token.getCode() != 0) {
                        HttpResult<UserInfoBean> failed = new HttpResult<>();
                        failed.setCode(token.getCode());
                        failed.setMsg(token.getMsg());
                        return Observable.just(failed);
                    }
                    UserInfoManager.getInstance().setToken(token);
                    UserInfoManager.getInstance().login();
                    RxBus.getInstance().post("loginTokenEvent");
                    return HttpServiceGenerator.create(HttpAuthService.class).getUserInfo();
                });
        onCallHttpRequest(request, new HttpResultObserver<UserInfoBean>() {
            @Override
            public void onHttpSuccess(UserInfoBean data, String msg) {
                if (getView() != null) getView().onHttpDataGet(data);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                if (getView() != null) getView().onHttpError(code, msg);
            }

            @Override
            public void onNetWorkError(String msg) {
                if (getView() != null) getView().onHttpNetworkError(msg);
            }

            @Override
            public void onComplete() {
                if (getView() != null) getView().onHttpCompleted();
            }
        });
    }
}
