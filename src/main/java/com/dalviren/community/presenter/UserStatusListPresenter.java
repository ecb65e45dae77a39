/*
 * Handles the profile page for one user: it loads that user's status and a paged list of their
 * posts, follows or unfollows them, blacklists or reports them, and fetches medal data. Every
 * request keys on userId, which must be set first. Results go to the attached view through
 * onUserStatusChange, onMedalStatusCallback and showToast. Actions that change the relationship
 * with the user, such as follow and blacklist, re-fetch the status afterwards so the view shows
 * the new state. The list side reuses the paging of PostListPresenter, and onLoadDataHttpRequest
 * supplies the request for each page.
 */
package com.dalviren.community.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.lanrifen.common.bean.FocusChangeBean;
import com.lanrifen.common.bean.StatusBean;
import com.lanrifen.common.bean.UserBean;
import com.lanrifen.common.bean.UserStatusBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.google.gson.Gson;
import com.dalviren.community.R;
import com.dalviren.community.bean.BaseItemRecordBean;
import com.dalviren.community.bean.MedalStatus;
import com.dalviren.community.bean.PostBean;
import com.dalviren.community.iview.UserStatusListView;
import com.dalviren.community.service.HttpCommunityService;
import com.dalviren.community.service.HttpMineService;

import io.reactivex.Observable;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class UserStatusListPresenter extends PostListPresenter<UserStatusListView> {

    /**
     * Only set and read through the accessors below. The status that the two load methods fetch is
     * handed to the view and is never written into this field.
     */
    public UserStatusBean userStatusData;

    /**
     * Read by every request in this class. A null value is put into the query map or JSON body as
     * it is, so set it before any load, blacklist or report call.
     */
    public String userId;

    public void setUserStatusData(UserStatusBean userStatusData) {
        this.userStatusData = userStatusData;
    }

    public UserStatusBean getUserStatusData() {
        return userStatusData;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public Observable<HttpResult<BaseItemRecordBean<PostBean>>> onLoadDataHttpRequest() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("current", String.valueOf(super.page));
        map.put("size", super.pageSize);
        map.put("userId", getUserId());
        return HttpServiceGenerator.create(HttpCommunityService.class).getUserStatusList(map);
    }



    /**
     * Fetches only the status, with no list reload. Follow and blacklist changes call it to
     * refresh the header state.
     */
    public void onLoadUserStatusOnly() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        onCallHttpRequest(HttpServiceGenerator.create(HttpCommunityService.class).onLoadUserStatus(map), new HttpResultObserver<UserStatusBean>() {
            @Override
            public void onHttpSuccess(UserStatusBean bean, String message) {
                view.onUserStatusChange(bean);
            }
        });
    }



    /**
     * Chains the two loads: onLoadData is called only from the status success callback. The post
     * list therefore waits for the status, and the list is not requested when the status call does
     * not succeed.
     */
    public void onLoadUserStatusAndPostList() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", userId);
        onCallHttpRequest(HttpServiceGenerator.create(HttpCommunityService.class).onLoadUserStatus(map), new HttpResultObserver<UserStatusBean>() {
            @Override
            public void onHttpSuccess(UserStatusBean bean, String message) {
                view.onUserStatusChange(bean);
                onLoadData();
            }
        });

    }


    @Override
    public void toFollowOrCancel(UserBean user, int state) {

        toFollowOrCancel(user, state, new HttpResultObserver<StatusBean>() {
            @Override
            public void onHttpSuccess(StatusBean statusBean, String msg) {
                onLoadUserStatusOnly();
                if (statusBean != null) {
                    post(new FocusChangeBean(user.getUserId(), user.getAccount(), user.getNickName(),
                            statusBean.getStatus(), 3));
                }
            }

            @Override
            public void onHttpFail(int failCode, String failMsg) {
                super.onHttpFail(failCode, failMsg);
                getView().showToast(failMsg);
            }
        });

    }

    /**
     * Sends {"userId", "type"} as a JSON body built with Gson. Any success reloads the status, but
     * only type 1 shows the localized confirmation toast. The failure override does not call
     * super; it only toasts.
     */
    public void userBlacklistAddOrCancle(final int type) {
        HashMap<String, Object> parameters = new HashMap<>();
        parameters.put("userId", userId);
        parameters.put("type", type);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(parameters));
        onCallHttpRequest(HttpServiceGenerator.create(HttpCommunityService.class).userBlacklistAddOrCancle(body), new HttpResultObserver() {
            @Override
            public void onHttpSuccess(Object o, String msg) {
                super.onHttpSuccess(o, msg);
                onLoadUserStatusOnly();
                if (type == 1) {
                    view.showToast(getContext().getString(R.string.add_to_blacklist_ok_msg));
                }
            }

            @Override
            public void onHttpFail(int failCode, String msg) {
                view.showToast(msg);
            }
        });
    }


    /**
     * Sends only the userId as JSON. The server's message is toasted whether the call succeeds or
     * fails.
     */
    public void addReport() {
        HashMap<String, String> parameters = new HashMap<>();
        parameters.put("userId", userId);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(parameters));
        onCallHttpRequest(HttpServiceGenerator.create(HttpCommunityService.class).addReport(body), new HttpResultObserver() {
            @Override
            public void onHttpSuccess(Object o, String msg) {
                super.onHttpSuccess(o, msg);
                view.showToast(msg);
            }

            @Override
            public void onHttpFail(int failCode, String msg) {
                view.showToast(msg);
            }
        });
    }

    /**
     * Pass-through: the caller's observer receives the result, and this presenter does not touch
     * it.
     */
    public void getUserIdByAccount(String account, HttpResultObserver observer) {
        onCallHttpRequest(HttpServiceGenerator.create(HttpCommunityService.class).getUserIdByAccount(account), observer);
    }


    /**
     * The request takes no parameters and does not use userId; the MedalStatus is forwarded to the
     * view.
     */
    public void getOwnMedal() {
        Observable<HttpResult<MedalStatus>> medalInfo = HttpServiceGenerator.create(HttpMineService.class).getOwnMedal();
        onCallHttpRequest(medalInfo, new HttpResultObserver<MedalStatus>() {
            @Override
            public void onHttpSuccess(MedalStatus status, String msg) {
                view.onMedalStatusCallback(status);
            }
        });
    }

    @Override
    public void onListRefresh() {
        super.setRefreshing(true);
        setPage(getFirstPage());
        setHasMore(true);
        setLoadingMore(false);
        if (!isOnce()) {
            setStatusLoading();
        }
        try {
            onLoadHttpData();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }
}
