/*
 * Pages through the campaign list in ascending order and can add the user's location to the
 * request. onClickPraise toggles a praise action on a PostBean through the userAction endpoint and
 * keeps the returned action id on that item for the next toggle.
 */
package com.dalviren.community.presenter;

import android.text.TextUtils;

import com.bigkoo.katafoundation.mvpview.BaseListRAMView;
import com.bigkoo.katafoundation.presenter.BaseListRAMPresenter;
import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.google.gson.Gson;
import com.dalviren.community.bean.ActionResultBean;
import com.dalviren.community.bean.BaseItemRecordBean;
import com.dalviren.community.bean.PostBean;
import com.dalviren.community.service.HttpCommunityService;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CampaignListPresenter<V extends BaseListRAMView> extends BaseListRAMPresenter<V> {

    public String topicId;
    public int type;
    public double userLon,userLat;

    @SuppressWarnings("unchecked")
    @Override
    public Observable<HttpResult<BaseItemRecordBean<PostBean>>> onLoadDataHttpRequest() {
        // current is sent as a string, size as it is, and isAsc is always true.
        HashMap<String, Object> paramsObject = new HashMap<>();
        paramsObject.put("current", String.valueOf(page));
        paramsObject.put("size", pageSize);
        paramsObject.put("isAsc",true);
        // Coordinates are sent only when both are above zero; for example userLon 116.4 with
        // userLat 0 sends neither, and negative values are left out as well.
        if(userLon>0&&userLat>0){
            paramsObject.put("userLon",userLon);
            paramsObject.put("userLat",userLat);
        }
        Observable activityTopicList = HttpServiceGenerator.create(HttpCommunityService.class).getCampaignList(paramsObject);
        return activityTopicList;
    }

    /**
     * type is fixed at 2, and actionType is derived from the item's current praise state.
     */
    public void onClickPraise(PostBean item) {
        HashMap<String, Object> paramsObject = new HashMap<>();
        paramsObject.put("contentType", item.getContentType());
        paramsObject.put("contentId", item.getContentId());
        paramsObject.put("type", 2);
        if (null != item.getUserDto()){
            paramsObject.put("publishId", item.getUserDto().getUserId());
        }
        // This runs after the userDto check, so when both user objects exist the id from getUser()
        // overwrites the one from getUserDto().
        if (null != item.getUser()) {
            paramsObject.put("publishId", item.getUser().getUserId());
        }

        // An existing action id is sent as id only when the item already holds one from an earlier
        // call.
        if (!TextUtils.isEmpty(item.getUserActionId())){
            paramsObject.put("id", item.getUserActionId());
        }

        // isPraise() true sends actionType 1, and false sends 2.
        paramsObject.put("actionType", item.isPraise() ? 1 : 2);

        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(paramsObject));
        onCallHttpRequest(HttpServiceGenerator.create(HttpCommunityService.class).userAction(requestBody), new HttpResultObserver<ActionResultBean>() {

            @Override
            public void onHttpSuccess(ActionResultBean data, String msg) {
                super.onHttpSuccess(data, msg);
                // Storing the returned id lets the next toggle on this item send it as id. A
                // non-empty server message is then shown as a toast.
                item.setUserActionId(data.getUserActionId());
                if (!TextUtils.isEmpty(data.getMsg())){
                    getView().showToast(data.getMsg());
                }
            }
        });
    }

    public void setUserLon(double userLon) {
        this.userLon = userLon;
    }

    public void setUserLat(double userLat){
        this.userLat=userLat;
    }
}
