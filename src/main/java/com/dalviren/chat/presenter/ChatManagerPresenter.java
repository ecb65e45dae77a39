/*
 * Backs the chat settings screen by reading and saving the blacklist state for another user.
 * getImBlacklistType sends the user id as given and passes the result to
 * getImBlacklistTypeSuccess. saveImBlacklist posts the id and a type, and on success only tells
 * the view that it finished. In both, HTTP failures and network errors alike become a toast.
 * onLoadDataHttpRequest returns null, so this presenter supplies no detail load request of its
 * own.
 */
package com.dalviren.chat.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.utils.HttpUtil;
import com.dalviren.chat.bean.SeekAuthorBean;
import com.dalviren.chat.bean.VideoCallBlack;
import com.dalviren.chat.iview.ChatManagerView;
import com.dalviren.chat.service.HttpChatService;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Module:   ChatManagerPresenter
 *
 * 聊天设置
 */
public class ChatManagerPresenter extends BaseDetailPresenter<ChatManagerView> {

    /**
     * 获取onImBlacklist
     */
    public void getImBlacklistType(String fromUserUuid){
        onCallHttpRequest(HttpServiceGenerator.create(HttpChatService.class).getImBlacklistType(fromUserUuid), new HttpResultObserver<VideoCallBlack>() {
            @Override
            public void onHttpSuccess(VideoCallBlack data, String message) {
                // The result reaches the view without a null check.
                getView().getImBlacklistTypeSuccess(data);
            }

            @Override
            public void onHttpFail(int code, String message) {
                getView().showToast(message);
            }

            @Override
            public void onNetWorkError(String message) {
                getView().showToast(message);
            }
        });
    }

    /**
     * The id is sent under the key "uflag", not "uuid", together with the unchanged type. The
     * server's reply body is not passed on to the view.
     */
    public void saveImBlacklist(String uuid,int type){
        Map<String, Object> params = new HashMap<>();
        params.put("uflag",uuid);
        params.put("type",type);
        RequestBody body = HttpUtil.generateBody(params);
        onCallHttpRequest(HttpServiceGenerator.create(HttpChatService.class).saveImBlacklist(body), new HttpResultObserver() {
            @Override
            public void onHttpSuccess(Object data, String message) {
                getView().saveImBlacklistSuccess();
            }

            @Override
            public void onHttpFail(int code, String message) {
                getView().showToast(message);
            }

            @Override
            public void onNetWorkError(String message) {
                getView().showToast(message);
            }
        });
    }

    @Override
    public Observable<HttpResult<SeekAuthorBean>> onLoadDataHttpRequest() {
        return null;
    }
}
