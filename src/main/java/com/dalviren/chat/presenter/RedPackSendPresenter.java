/*
 * Sends a red pack built from a PackRequireBean, after filling in the sender's avatar and
 * nickname. The request goes to the single or the group endpoint depending on isGroup. Before
 * sending, getIntegralFromServer fetches the user's points. In group mode it then chains a member
 * fetch that reports the member count to the view. Callbacks read isGroup and groupId when a
 * response arrives, so setGroup and setGroupId must be called before getIntegralFromServer.
 */
package com.dalviren.chat.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.lanrifen.common.bean.BaseItemRecordBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.utils.HttpUtil;
import com.dalviren.chat.ChatUtils;
import com.dalviren.chat.bean.IntegralBean;
import com.dalviren.chat.bean.PackRequireBean;
import com.dalviren.chat.bean.RedPackResult;
import com.dalviren.chat.iview.RedPackSendDetailView;
import com.dalviren.chat.service.HttpChatService;
import com.tencent.qcloud.tim.uikit.service.ImService;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.RequestBody;

/**
 * Function: 红包准备发送界面
 * Desc: 发红包
 */
public class RedPackSendPresenter extends BaseDetailPresenter<RedPackSendDetailView> {

    /**
     * Picks singlePack or groupPack, and decides whether a member fetch follows the points fetch.
     */
    public boolean isGroup;
    /**
     * onLoadDataHttpRequest serializes this bean as is, so it must be set through
     * setPackRequireBean before a load.
     */
    public PackRequireBean packRequireBean;
    public String groupId;

    public void setGroup(boolean group) {
        isGroup = group;
    }

    /**
     * The caller's own bean is modified. A null argument throws before the field is assigned.
     */
    public void setPackRequireBean(PackRequireBean packRequireBean) {
        // 补充发送者的头像和昵称
        packRequireBean.setSelfAvatar(ChatUtils.getFromUserAvatarUrl());
        packRequireBean.setNickName(ChatUtils.getFromUserNickName());
        this.packRequireBean = packRequireBean;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public Observable<HttpResult<RedPackResult>> onLoadDataHttpRequest() {
        // The body is rebuilt on every load, so changes made to the bean after setting it are
        // included in later sends.
        RequestBody body = HttpUtil.generateBody(packRequireBean);
        if(!isGroup){
            return HttpServiceGenerator.create(HttpChatService.class).singlePack(body);
        }else{
            return HttpServiceGenerator.create(HttpChatService.class).groupPack(body);
        }
    }

    /**
     * 获取积分
     */
    public void getIntegralFromServer(){
        onCallHttpRequest(HttpServiceGenerator.create(HttpChatService.class).getUserIntegral(), new HttpResultObserver<IntegralBean>() {
            @Override
            public void onHttpSuccess(IntegralBean data, String message) {
                // The view gets the points first. The member request then starts only on this
                // success path.
                getView().onGetIntegralFromServerSuccess(data);
                if(isGroup){
                    // groupId is read at response time, so a later setGroupId call changes which
                    // group is queried.
                    getGroupMemberFromServer(groupId);
                }
            }

            @Override
            public void onHttpFail(int code, String message) {
                getView().showToast(message);
                if(isGroup){
                    getView().onHttpCompleted();
                }
            }

            @Override
            public void onNetWorkError(String message) {
                getView().showToast(message);
                if(isGroup){
                    getView().onHttpCompleted();
                }
            }

            @Override
            public void onComplete() {
                // Group mode leaves completion to the member request, so onHttpCompleted fires
                // once, after both calls. If points fail in group mode, the fail callbacks fire it.
                if(!isGroup){
                    getView().onHttpCompleted();
                }
            }
        });
    }

    /**
     *  获取群成员
     */
    public void getGroupMemberFromServer(String gId){
        HashMap<String, Object> params = new HashMap<>();
        // Page 1 with size 10000 lets one page hold the member list. The reported count is the
        // number of records on that page.
        params.put("current", 1);
        params.put("size", 10000);
        params.put("groupId", gId);
        onCallHttpRequest(HttpServiceGenerator.create(ImService.class).getMemberByGroupId(params), new HttpResultObserver() {

            @Override
            public void onHttpSuccess(Object data, String message) {
                // The raw observer delivers Object, which is cast to BaseItemRecordBean. Null data
                // or null records reports no count to the view.
                if(data != null){
                     BaseItemRecordBean baseItemRecordBean= (BaseItemRecordBean) data;
                     if(baseItemRecordBean.getRecords()!= null){
                             getView().onGetGroupMemberFromServerSuccess(baseItemRecordBean.getRecords().size());
                     }
                }
            }

            @Override
            public void onComplete() {
                // For group mode, this is where the view is told that the points-then-members
                // sequence has finished.
                getView().onHttpCompleted();
            }
        });
    }




}
