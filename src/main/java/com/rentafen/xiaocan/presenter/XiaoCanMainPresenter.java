package com.rentafen.xiaocan.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.google.gson.JsonObject;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.service.CommonService;
import com.lanrifen.commonui.JsonUtil;
import com.rentafen.xiaocan.bean.XiaoCanMainBean;
import com.rentafen.xiaocan.iview.XiaoCanMainView;
import com.rentafen.xiaocan.service.XiaoCanService;

import io.reactivex.Observable;

/**
 * The robot's home: its content, the per-user popup checks, and starting a chat.
 */
public class XiaoCanMainPresenter extends BaseDetailPresenter<XiaoCanMainView> {
    @Override
    public Observable<HttpResult<XiaoCanMainBean>> onLoadDataHttpRequest() {
        return HttpServiceGenerator.create(XiaoCanService.class).homePage();
    }

    /** Asks whether the popup of this type is to be shown to the user ({"popup": true}). */
    public void onUserPopupCheck(final int type) {
        onCallHttpRequest(HttpServiceGenerator.create(CommonService.class).userPopupCheck(type), new HttpResultObserver() {
            @Override
            public void onHttpSuccess(Object data, String message) {
                JsonObject object = JsonUtil.fromJson(data, JsonObject.class);
                if (object != null && object.has("popup") && getView() != null) {
                    getView().onUserPopupCheckSuccess(type, object.get("popup").getAsBoolean());
                }
            }
        });
    }

    /** Opens the chat: by voice or by text (the id of the button pressed), with a first question or none. */
    public void startTalking(int type, String question) {
        if (getView() != null) getView().onQuestionClick(question, "", type);
    }
}
