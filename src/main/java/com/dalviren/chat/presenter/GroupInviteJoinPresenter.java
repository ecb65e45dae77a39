/*
 * Shows a group chat invitation and lets the user accept it. The load request posts msgId as JSON
 * to fetch the InvitePageBean, and joinGroupChat posts groupId and msgId to the IM service's join
 * endpoint. Both fields are plain state that must be set before the matching call. An unset msgId
 * defaults to 0 and an unset groupId is null. A successful join only notifies the view; network
 * errors and HTTP failures become a toast.
 */
package com.dalviren.chat.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.google.gson.Gson;
import com.dalviren.chat.bean.InvitePageBean;
import com.dalviren.chat.iview.GroupInviteJoinView;
import com.dalviren.chat.service.HttpChatService;
import com.tencent.qcloud.tim.uikit.service.ImService;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Function: 需要加入群聊消息
 * Desc: 详情
 */
public class GroupInviteJoinPresenter extends BaseDetailPresenter<GroupInviteJoinView> {

    public int msgId;
    public String groupId;

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setMsgId(int msgId) {
        this.msgId = msgId;
    }

    public int getMsgId() {
        return msgId;
    }

    @Override
    public Observable<HttpResult<InvitePageBean>> onLoadDataHttpRequest() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("msgId", getMsgId());
        // Builds the body from the map as a UTF-8 JSON string, e.g. {"msgId":42} for message 42.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));

        return HttpServiceGenerator.create(HttpChatService.class).byAskJoinGroupChat(body);
    }

    public void joinGroupChat(){
        HashMap<String, Object> params = new HashMap<>();
        params.put("groupId", getGroupId());
        params.put("msgId", getMsgId());
        // Both ids go in one JSON body, so joining needs the groupId taken from the invitation,
        // not just the msgId.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
        onCallHttpRequest(HttpServiceGenerator.create(ImService.class).joinGroupChat(body), new HttpResultObserver() {

            @Override
            public void onHttpSuccess(Object data, String message) {
                getView().onGroupInviteJionSuccess();
            }

            @Override
            public void onNetWorkError(String message) {
                getView().showToast(message);
            }


            // The string argument is what gets shown as the toast, just as the other presenters
            // show their message argument.
            @Override
            public void onHttpFail(int responseState, String responseCode) {
                getView().showToast(responseCode);
            }
        });
    }



}
