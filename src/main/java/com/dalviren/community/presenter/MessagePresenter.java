/*
 * Base presenter for message screens: its load fetches the unread red-packet data, and each helper
 * starts one request. The helpers hand the caller's observer to onCallHttpRequest, so replies and
 * errors reach the caller, not the view. DiscoverPagerPresenter reuses the load through super.
 */
package com.dalviren.community.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.dalviren.community.bean.UnreadRedPackBean;
import com.dalviren.community.service.HttpMineService;
import com.dalviren.community.service.HttpQuestionService;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class MessagePresenter<V extends BaseDetailView> extends BaseDetailPresenter<V> {

    @Override
    public Observable<HttpResult<UnreadRedPackBean>> onLoadDataHttpRequest() {
        return HttpServiceGenerator.create(HttpMineService.class).getUnreadRedPack();
    }

    public void getUserActionNumber(HttpResultObserver resultObserver) {
        onCallHttpRequest(HttpServiceGenerator.create(HttpMineService.class).getUserActionNumber(), resultObserver);
    }

    public void getTodayQuestion(HttpResultObserver resultObserver) {
        Map<String, Object> params = new HashMap<>();
        // type is fixed at 6 for every call; the method takes no query input of its own.
        params.put("type", 6);
        onCallHttpRequest(HttpServiceGenerator.create(HttpQuestionService.class).getTodayQuestion(params), resultObserver);
    }

    public void getNotification(HttpResultObserver resultObserver) {
        onCallHttpRequest(HttpServiceGenerator.create(HttpMineService.class).getNotification("COMMUNITY"), resultObserver);
    }
}
