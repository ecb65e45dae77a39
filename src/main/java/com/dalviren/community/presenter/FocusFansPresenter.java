package com.dalviren.community.presenter;

import com.bigkoo.katafoundation.presenter.BaseListRAMPresenter;
import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.google.gson.Gson;
import com.lanrifen.common.bean.FocusChangeBean;
import com.lanrifen.common.bean.StatusBean;
import com.lanrifen.common.bean.UserBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.service.CommonService;
import com.dalviren.community.bean.BaseItemRecordBean;
import com.dalviren.community.bean.UserFollowBean;
import com.dalviren.community.iview.FocusFansView;
import com.dalviren.community.service.HttpFollowService;

import java.util.HashMap;

import io.reactivex.Observable;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/** Whom a user follows (type 1) or who follows the user (type 2), and follow / unfollow from the list. */
public class FocusFansPresenter extends BaseListRAMPresenter<FocusFansView> {
    public static final int FOCUS_LIST = 1;
    private int type = FOCUS_LIST;
    private String userId;

    @Override
    public Observable<HttpResult<BaseItemRecordBean<UserFollowBean>>> onLoadDataHttpRequest() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("current", String.valueOf(page));
        map.put("size", pageSize);
        map.put("userId", userId);
        HttpFollowService service = HttpServiceGenerator.create(HttpFollowService.class);
        return type == FOCUS_LIST ? service.getFollowList(map) : service.getFansList(map);
    }

    /** status 1 follows, 2 stops following; the new state goes out to every list as a type-3 change. */
    public void toFollowOrCancle(UserBean user, int status) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", user.getUserId());
        map.put("type", status);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(map));
        onCallHttpRequest(HttpServiceGenerator.create(CommonService.class).toFollowOrCancle(body), new HttpResultObserver<StatusBean>() {
            @Override
            public void onHttpSuccess(StatusBean data, String msg) {
                if (data != null) {
                    post(new FocusChangeBean(user.getUserId(), user.getAccount(), user.getNickName(), data.getStatus(), 3));
                }
            }

            @Override
            public void onHttpFail(int code, String msg) {
                getView().showToast(msg);
            }
        });
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
