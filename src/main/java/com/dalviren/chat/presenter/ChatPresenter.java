/*
 * Backs the chat screen. Its load request fetches a SeekAuthorBean, and it handles red packs,
 * video call permission and the blacklist check. The red pack status and accept calls read the
 * packId and groupId fields, so callers must set these through the setters first. The group
 * versions send both fields, while the single versions send only packId. Every request forwards
 * its data to a matching ChatView success method and turns HTTP failures and network errors into a
 * toast. isGroup, isSelf, body and statusBean are only stored and returned for callers, and no
 * request in this class reads them.
 */
package com.dalviren.chat.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.utils.HttpUtil;
import com.dalviren.chat.bean.PackAcceptBean;
import com.dalviren.chat.bean.PackStatusBean;
import com.dalviren.chat.bean.SeekAuthorBean;
import com.dalviren.chat.bean.VideoCallAuth;
import com.dalviren.chat.bean.VideoCallBlack;
import com.dalviren.chat.iview.ChatView;
import com.dalviren.chat.service.HttpChatService;
import com.tencent.qcloud.tim.uikit.custom.RedPackBody;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Module:   ChatPresenter
 *
 * 聊天界面，一些整体的逻辑操作
 */
public class ChatPresenter extends BaseDetailPresenter<ChatView> {

    /**
     * Defaults to 0 until setPackId is called, so a status or accept call made earlier sends pack
     * id 0.
     */
    public int packId;
    /**
     * Stays null until setGroupId is called. Only the group status and group accept requests use
     * it.
     */
    public String groupId;
    public boolean isGroup;
    /**
     * Held only for the caller; no method here builds a request from this red pack body.
     */
    public RedPackBody body;
    public boolean isSelf;
    public PackStatusBean statusBean;

    @Override
    public Observable<HttpResult<SeekAuthorBean>> onLoadDataHttpRequest() {
        return HttpServiceGenerator.create(HttpChatService.class).seekAuthor();
    }

    /**
     * Asks the server for a group red pack's state using both packId and groupId, and passes the
     * returned bean to onGroupPackStatusSuccess.
     */
    public void onGroupPackStatus(){
        onCallHttpRequest(HttpServiceGenerator.create(HttpChatService.class).groupPackStatus(packId,groupId), new HttpResultObserver<PackStatusBean>() {
            @Override
            public void onHttpSuccess(PackStatusBean data, String message) {
                getView().onGroupPackStatusSuccess(data);
            }

            @Override
            public void onNetWorkError(String message) {
                getView().showToast(message);
            }

            @Override
            public void onHttpFail(int code, String message) {
                getView().showToast(message);
            }
        });
    }

    /**
     * 获取单聊红包状态
     */
    public void onSinglePackStatus(){
        // Uses packId alone, so a leftover groupId has no effect here.
        onCallHttpRequest(HttpServiceGenerator.create(HttpChatService.class).singlePackStatus(packId), new HttpResultObserver<PackStatusBean>() {
            @Override
            public void onHttpSuccess(PackStatusBean data, String message) {
                getView().onSinglePackStatusSuccess(data);
            }

            @Override
            public void onNetWorkError(String message) {
                getView().showToast(message);
            }

            @Override
            public void onHttpFail(int code, String message) {
                getView().showToast(message);
            }
        });
    }

    /**
     * Sends {"packId": packId} as the body. Besides the success and error handling, onComplete
     * makes a separate onAcceptSinglePackComplete call to the view.
     */
    public void onAcceptSinglePack(){
        Map<String, Object> params = new HashMap<>();
        params.put("packId",packId);
        RequestBody body = HttpUtil.generateBody(params);
        onCallHttpRequest(HttpServiceGenerator.create(HttpChatService.class).acceptSinglePack(body), new HttpResultObserver<PackAcceptBean>() {
            @Override
            public void onHttpSuccess(PackAcceptBean data, String message) {
                getView().onAcceptSinglePackSuccess(data);
            }

            @Override
            public void onNetWorkError(String message) {
                getView().showToast(message);
            }

            @Override
            public void onHttpFail(int code, String message) {
                getView().showToast(message);
            }

            @Override
            public void onComplete() {
                getView().onAcceptSinglePackComplete();
            }
        });
    }

    /**
     * Same as the single accept, but the body also carries groupId. Completion is reported through
     * onAcceptGroupPackComplete.
     */
    public void onAcceptGroupPack(){
        Map<String, Object> params = new HashMap<>();
        params.put("groupId",groupId);
        params.put("packId",packId);
        RequestBody body = HttpUtil.generateBody(params);
        onCallHttpRequest(HttpServiceGenerator.create(HttpChatService.class).acceptGroupPack(body), new HttpResultObserver<PackAcceptBean>() {
            @Override
            public void onHttpSuccess(PackAcceptBean data, String message) {
                getView().onAcceptGroupPackSuccess(data);
            }

            @Override
            public void onNetWorkError(String message) {
                getView().showToast(message);
            }

            @Override
            public void onHttpFail(int code, String message) {
                getView().showToast(message);
            }

            @Override
            public void onComplete() {
                getView().onAcceptGroupPackComplete();
            }
        });
    }

    /**
     * 检查视频通话权限
     */
    public void checkImVideoCallAuth(String fromUserUuid){
        // The user id is passed as given, and the returned VideoCallAuth goes to the view to
        // decide whether a video call may go ahead.
        onCallHttpRequest(HttpServiceGenerator.create(HttpChatService.class).getImVideoCallAuth(fromUserUuid), new HttpResultObserver<VideoCallAuth>() {
            @Override
            public void onHttpSuccess(VideoCallAuth data, String message) {
                getView().checkImVideoCallAuthSuccess(data);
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
     * 获取onImBlacklist
     */
    public void getImBlacklist(String fromUserUuid){
        // Calls a different endpoint from ChatManagerPresenter.getImBlacklistType, and reports
        // through getImBlacklistSuccess rather than the type callback.
        onCallHttpRequest(HttpServiceGenerator.create(HttpChatService.class).getImBlacklist(fromUserUuid), new HttpResultObserver<VideoCallBlack>() {
            @Override
            public void onHttpSuccess(VideoCallBlack data, String message) {
                getView().getImBlacklistSuccess(data);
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

    public int getPackId() {
        return packId;
    }

    public void setPackId(int packId) {
        this.packId = packId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }

    public RedPackBody getBody() {
        return body;
    }

    public void setBody(RedPackBody body) {
        this.body = body;
    }

    public PackStatusBean getStatusBean() {
        return statusBean;
    }

    public void setStatusBean(PackStatusBean statusBean) {
        this.statusBean = statusBean;
    }
}
