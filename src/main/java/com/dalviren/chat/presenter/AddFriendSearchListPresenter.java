/*
 * Searches users page by page and acts on a chosen result. Each list load sends the current page
 * and size from the base class, plus a key and a minUserId held in this presenter.
 * toFollowOrCancle posts a JSON follow request and, on success, passes a FocusChangeBean carrying
 * the server's returned status to post. getuflagByUserId looks up an account for a user id and
 * opens a C2C chat with it. In both action methods a failure shows the server message as a toast
 * through the view.
 */
package com.dalviren.chat.presenter;

import com.bigkoo.katafoundation.activity.BaseActivity;
import com.bigkoo.katafoundation.mvpview.BaseListRAMView;
import com.bigkoo.katafoundation.presenter.BaseListRAMPresenter;
import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.lanrifen.common.bean.BaseItemRecordBean;
import com.lanrifen.common.bean.FocusChangeBean;
import com.lanrifen.common.bean.StatusBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.service.CommonService;
import com.lanrifen.commonui.JsonUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dalviren.chat.ChatUtils;
import com.dalviren.chat.bean.AddFriendSearchUserBean;
import com.dalviren.chat.service.HttpChatService;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class AddFriendSearchListPresenter extends BaseListRAMPresenter<BaseListRAMView> {

    /**
     * The empty default keeps the "key" parameter non-null until setKey is called.
     */
    public String key = "";

    /**
     * Starts at "0" and is sent as text with every search request.
     */
    public String minUserId ="0";

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setMinUserId(String minUserId) {
        this.minUserId = minUserId;
    }

    public String getMinUserId() {
        return minUserId;
    }

    @Override
    public Observable<HttpResult<BaseItemRecordBean<AddFriendSearchUserBean>>> onLoadDataHttpRequest() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("current", String.valueOf(page));
        params.put("size", pageSize);
        params.put("key", getKey());
        params.put("minUserId", getMinUserId());
        return HttpServiceGenerator.create(HttpChatService.class).getSearchUser(params);

    }

    /**
     * type is forwarded to the server unchanged. user supplies userId for the request, and its
     * account and nickname for the published change.
     */
    public void toFollowOrCancle(AddFriendSearchUserBean user, int type){
        HashMap<String, Object> params = new HashMap<>();
        params.put("userId", user.getUserId());
        params.put("type", type);
        // Gson turns the map into a JSON object such as {"userId":…,"type":1}, sent with a UTF-8
        // JSON media type.
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(params));
        onCallHttpRequest(HttpServiceGenerator.create(CommonService.class).toFollowOrCancle(body), new HttpResultObserver<StatusBean>() {
            @Override
            public void onHttpSuccess(StatusBean data, String message) {
                super.onHttpSuccess(data, message);
                // A null payload publishes nothing, so listeners hear of no change even though the
                // call succeeded.
                if(data != null){
                    // The new follow state comes from the server's status, not from the type that
                    // was requested.
                    FocusChangeBean focusChangeBean = new FocusChangeBean(user.getUserId(), user.getAccount(), user.getNickname(),data.getStatus(),3);
                    post(focusChangeBean);
                }
            }

            @Override
            public void onHttpFail(int code, String message) {
                super.onHttpFail(code, message);
                getView().showToast(message);
            }
        });
    }

    /**
     * name is not used in the lookup. It is only passed on to startC2CChat together with the
     * returned account.
     */
    public void getuflagByUserId(BaseActivity activity, String userId, String name){
        onCallHttpRequest(HttpServiceGenerator.create(CommonService.class).getuflagByUserId(userId), new HttpResultObserver<Object>() {
            @Override
            public void onHttpSuccess(Object data, String message) {
                super.onHttpSuccess(data, message);
                if(data != null){
                    // The untyped payload is converted into a JsonObject so its "account" field
                    // can be read.
                    JsonObject jsonObject = JsonUtil.fromJson(data, JsonObject.class);
                    // A missing key returns null, and a JSON null value is skipped as well
                    // before getAsString.
                    if(jsonObject.get("account") !=null && !jsonObject.get("account").isJsonNull()){
                        String peer = jsonObject.get("account").getAsString();
                        // A chat opens only when an account is present; otherwise a successful
                        // response has no visible effect.
                        ChatUtils.startC2CChat(activity, peer,name);
                    }

                }
            }

            @Override
            public void onHttpFail(int code, String message) {
                super.onHttpFail(code, message);
                getView().showToast(message);
            }
        });
    }
}
