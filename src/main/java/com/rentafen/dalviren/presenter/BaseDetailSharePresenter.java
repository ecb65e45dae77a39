/*
 * Adds two shared network calls, a poster URL request and a vote-invite request, on top of the
 * detail presenter so that several detail and vote presenters inherit them. Each method builds its
 * request, then passes the observable and a caller-supplied observer to the inherited
 * onCallHttpRequest.
 */
package com.rentafen.dalviren.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.common.bean.UrlBean;
import com.lanrifen.common.bean.VoteShare;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.service.CommonService;
import com.lanrifen.commonui.JsonUtil;
import com.rentafen.dalviren.service.DalvirenService;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public abstract class BaseDetailSharePresenter<V extends BaseDetailView> extends BaseDetailPresenter<V> {

    /**
     * 获取分享
     */
    public void getPosterUrl(Map<String, Object> map, HttpResultObserver<UrlBean> subscribe) {
        RequestBody requestBody = JsonUtil.generateBody(map);
        Observable<HttpResult<UrlBean>> posterUrl = HttpServiceGenerator.create(CommonService.class).getPosterUrl(requestBody);
        // Result handling stays with the caller's observer; this presenter's view is not touched
        // here.
        onCallHttpRequest(posterUrl, subscribe);
    }

    public void inviteUserVoteTicket(int manageId, int type, HttpResultObserver<VoteShare> httpResultObserver) {
        HashMap<String, Object> map = new HashMap<>();
        // The manageId argument goes out under the key voteId.
        map.put("voteId", manageId);
        map.put("type", type);
        onCallHttpRequest(HttpServiceGenerator.create(DalvirenService.class).inviteUserVoteTicket(map), httpResultObserver);
    }
}
