/*
 * Supplies the paged post list for a screen that shows either the ugc list or the recommended
 * list, and handles like and follow actions on the listed posts. setProperty stores topicId and
 * type, and onLoadDataHttpRequest reads them on every page request, together with the base list
 * presenter's page and pageSize. The recommended list also sends recommendListSize, which is reset
 * to 0 whenever the first page is requested. Banner, entrance, questionnaire and poster methods
 * only send requests; the results go to the observers their callers pass in.
 */
package com.dalviren.community.presenter;

import android.text.TextUtils;

import com.bigkoo.katafoundation.presenter.BaseListRAMPresenter;
import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.lanrifen.common.bean.StatusBean;
import com.lanrifen.common.bean.UrlBean;
import com.lanrifen.common.bean.UserBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.service.CommonService;
import com.lanrifen.common.utils.HttpUtil;
import com.google.gson.Gson;
import com.dalviren.community.bean.ActionResultBean;
import com.dalviren.community.bean.BaseItemRecordBean;
import com.dalviren.community.bean.PostBean;
import com.dalviren.community.bean.PostChangeBean;
import com.dalviren.community.iview.PostListView;
import com.dalviren.community.service.HttpCommunityService;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class PostListPresenter<V extends PostListView> extends BaseListRAMPresenter<V> {
    @Override
    public Observable<HttpResult<BaseItemRecordBean<PostBean>>> onLoadDataHttpRequest() {
        HashMap<String, Object> map = new HashMap<>();
        // The page number is sent as a string named "current", and topicId is added only when it
        // is non-empty.
        map.put("current", String.valueOf(page));
        map.put("size", pageSize);
        if (!TextUtils.isEmpty(topicId))
            map.put("topicId", topicId);

        Observable<HttpResult<BaseItemRecordBean<PostBean>>> responseObservable;
        // Type 1 asks for the ugc list and every other value asks for the recommended list.
        if (type == 1) {
            responseObservable = HttpServiceGenerator.create(HttpCommunityService.class).getUgcList(map);
        } else {// 推荐列表刷新时 请求第一页
            // Requesting the first page resets recommendListSize to 0 before it is sent, so a
            // refresh starts the recommended count again.
            if (getPage() == getFirstPage()) {
                setRecommendListSize(0);
            }
            map.put("recommendListSize", recommendListSize);
            responseObservable = HttpServiceGenerator.create(HttpCommunityService.class).getRecommendList(map);
        }
        // The refresh-completed message is posted when the request is built, before any response
        // arrives, and only during a refresh that is not a load-more.
        if (!isLoadingMore() && isRefreshing()) {
            post("discover_list_refresh_completed");// 发现频道刷新完毕
        }
        return responseObservable;
    }

    public String topicId;
    public int type;

    public void setProperty(String topicId, int type) {
        this.topicId = topicId;
        this.type = type;
    }

    /**
     * 点赞--多类型
     *
     * @param item PostBean
     */
    public void onClickPraise(PostBean item) {
        // Uses getContentId, not getId, for the content id. There is no null check on item here.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("contentType", item.getContentType());//内容类型 1.ugc 2.pgc 3.公告 4.banner
        map.put("contentId", item.getContentId());//内容id
        map.put("type", 2);//点赞类型
        if (item.getUserDto() != null) {
            map.put("publishId", item.getUserDto().getUserId());//发布id
        }
        if (item.getUser() != null) {
            // When userDto and user are both present, publishId takes the user's id because this
            // put comes last.
            map.put("publishId", item.getUser().getUserId());//发布id
        }
        if (!TextUtils.isEmpty(item.getUserActionId())) {
            map.put("id", item.getUserActionId());//点赞id
        }
        map.put("actionType", item.isPraise() ? 1 : 2);//添加/取消点赞状态  1-添加  2-取消
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(map));
        onCallHttpRequest(HttpServiceGenerator.create(HttpCommunityService.class).userAction(body), new HttpResultObserver<ActionResultBean>() {
            @Override
            public void onHttpSuccess(ActionResultBean dataObj, String msg) {
                super.onHttpSuccess(dataObj, msg);
                // After storing the returned action id, the handler posts a PostChangeBean with
                // the item and 0 so that other listeners can update. A toast is shown only when
                // the response has a message.
                item.setUserActionId(dataObj.getUserActionId());
                post(new PostChangeBean(item, 0));
                if (!TextUtils.isEmpty(dataObj.getMsg())) {
                    getView().showToast(dataObj.getMsg());
                }
            }
        });
    }

    /**
     * Wraps the three-argument overload with a default observer. It tells the view the returned
     * status when there is data and shows a toast on HTTP failure.
     */
    public void toFollowOrCancel(UserBean user, int status) {
        toFollowOrCancel(user, status, new HttpResultObserver<StatusBean>() {
            @Override
            public void onHttpSuccess(StatusBean dataObj, String msg) {
                super.onHttpSuccess(dataObj, msg);
                if (dataObj != null)
                    getView().onFocusStatusChange(user, dataObj.getStatus());
            }

            @Override
            public void onHttpFail(int code, String msg) {
                super.onHttpFail(code, msg);
                getView().showToast(msg);
            }
        });
    }

    public void getQuestionnaireAnswerUrl(int activityId, HttpResultObserver observer) {
        onCallHttpRequest(HttpServiceGenerator.create(HttpCommunityService.class).
                getQuestionnaireAnswerUrl(activityId), observer);
    }

    public void getTopEntranceList(HttpResultObserver observer) {
        onCallHttpRequest(HttpServiceGenerator.create(HttpCommunityService.class).
                getTopEntranceList(), observer);
    }

    public void getTopBanner(HttpResultObserver observer) {
        onCallHttpRequest(HttpServiceGenerator.create(HttpCommunityService.class).
                getTopBanner(), observer);
    }

    public void getFloatImage(HttpResultObserver observer) {
        onCallHttpRequest(HttpServiceGenerator.create(HttpCommunityService.class).
                activityBannerList(), observer);
    }

    /**
     * 获取HOME BANNER
     *
     * @param observer HttpResultObserver
     */
    public void getHomeBanner(HttpResultObserver observer) {
        onCallHttpRequest(HttpServiceGenerator.create(HttpCommunityService.class).
                getHomeBanner(), observer);
    }

    /**
     * status is sent as "type"; the caller's observer gets the result directly.
     */
    public void toFollowOrCancel(UserBean user, int status, HttpResultObserver observer) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userId", user.getUserId());
        map.put("type", status);
        RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=UTF-8"), new Gson().toJson(map));
        onCallHttpRequest(HttpServiceGenerator.create(CommonService.class).toFollowOrCancle(body), observer);
    }

    public void setRecommendListSize(int recommendListSize) {
        this.recommendListSize = recommendListSize;
    }

    /**
     * Sent with each recommended-list request, and reset to 0 on the first page.
     */
    public int recommendListSize = 0;// 推荐类型 各分类已加载的数量 -> 用于列表乱序

    /**
     * Builds the body from the caller's parameters and hands the poster URL result to the caller's
     * observer.
     */
    public void getPosterUrl(Map<String, Object> params, HttpResultObserver<UrlBean> observer) {
        RequestBody body = HttpUtil.generateBody(params);
        onCallHttpRequest(HttpServiceGenerator.create(CommonService.class).getPosterUrl(body), observer);
    }
}
