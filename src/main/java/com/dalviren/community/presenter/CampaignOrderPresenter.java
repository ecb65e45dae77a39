/*
 * Handles a user's sign-up for an activity: it loads a sign-up record by signId, cancels a sign-up
 * and checks the activity's sign-up rule. The load and the rule check both put an Authorization
 * value into the parameter map, while the cancel request sends only a JSON body. signId and
 * activityId must be set before the calls that read them, and userSignBean is only held for
 * callers through its accessors.
 */
package com.dalviren.community.presenter;

import android.text.TextUtils;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.manager.UserInfoManager;
import com.google.gson.Gson;
import com.dalviren.community.bean.UserSignBean;
import com.dalviren.community.iview.CheckUserSignView;
import com.dalviren.community.service.HttpCommunityService;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class CampaignOrderPresenter extends BaseDetailPresenter<CheckUserSignView> {

    public UserSignBean userSignBean;
    public int signId;
    public int activityId;

    @Override
    public Observable<HttpResult<UserSignBean>> onLoadDataHttpRequest() {
        HashMap<String, Object> p = new HashMap<>();
        p.put("signId", signId);
        // A non-empty token gets the Bearer prefix, so "abc" becomes "Bearer abc". A null or empty
        // token is put into the map without any prefix.
        String accessToken = UserInfoManager.getInstance().getAccessToken();
        if (!TextUtils.isEmpty(accessToken)) {
            accessToken = "Bearer " + accessToken;
        }

        p.put("Authorization", accessToken);

        return HttpServiceGenerator.create(HttpCommunityService.class).checkUserSignBySignId(p);
    }

    //    方法
    public UserSignBean getUserSign() {
        return userSignBean;
    }

    public void setUserSign(UserSignBean userSignBean) {
        this.userSignBean = userSignBean;
    }

    public int getSignId() {
        return signId;
    }

    public void setSignId(int signId) {
        this.signId = signId;
    }

    /**
     * The JSON body carries only signId. On success the view receives data.toString() together
     * with the message, and on failure it receives the error code.
     */
    public void toCancelSign() {

        HashMap<String, Object> paramsObject = new HashMap<>();
        paramsObject.put("signId", getSignId());


        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(paramsObject));
        onCallHttpRequest(HttpServiceGenerator.create(HttpCommunityService.class).toCancelSign(requestBody), new HttpResultObserver() {
            @Override
            public void onHttpSuccess(Object data, String msg) {
                getView().onSignCancleSuccess(data.toString(), msg);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                getView().onSignCancleFail(code, msg);
            }
        });
    }

    public void setActivityId(int activityId) {
        this.activityId = activityId;
    }

    public int getActivityId() {
        return activityId;
    }

    // Checks the sign-up rule for the current activity
    public void checkRuleByActivityId() {
        HashMap<String, Object> p = new HashMap<>();
        p.put("activityId", getActivityId());
        // The Authorization value is prepared the same way as in onLoadDataHttpRequest.
        String accessToken = UserInfoManager.getInstance().getAccessToken();
        if (!TextUtils.isEmpty(accessToken)) {
            accessToken = "Bearer " + accessToken;
        }
        p.put("Authorization", accessToken);

        onCallHttpRequest(HttpServiceGenerator.create(HttpCommunityService.class).checkRuleByActivityId(p), new HttpResultObserver() {
            @Override
            public void onHttpSuccess(Object data, String msg) {
                // Only the message reaches the view, and the response data is discarded.
                getView().onSignRullSuccess(msg);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                getView().onSignRullFail(code, msg);
            }
        });
    }
}
