/*
 * Serves the weekly question screen. The detail load fetches the weekly situation, and the other
 * methods send answers, help requests, today's question and banner queries to the question
 * service. Each of those methods takes the caller's observer, so response handling belongs to the
 * caller. The caller's map is turned into a request body through HttpUtil.
 */
package com.dalviren.community.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.utils.HttpUtil;
import com.dalviren.community.bean.WeeklySituationBean;
import com.dalviren.community.service.HttpQuestionService;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

public class QuestionPresenter extends BaseDetailPresenter<BaseDetailView> {

    @Override
    public Observable<HttpResult<WeeklySituationBean>> onLoadDataHttpRequest() {
        return HttpServiceGenerator.create(HttpQuestionService.class).getWeeklySituation();
    }

    public void answerCommit(Map<String, Object> map, HttpResultObserver httpResultObserver) {
        // The caller's map becomes the request body as given, so its keys must match what the
        // commit endpoint expects.
        RequestBody body = HttpUtil.generateBody(map);


        onCallHttpRequest(HttpServiceGenerator.create(HttpQuestionService.class).answerCommit(body),
                httpResultObserver);
    }

    public void answerForHelp(Map<String, Object> map, HttpResultObserver httpResultObserver) {
        RequestBody body = HttpUtil.generateBody(map);

        // Same body building as answerCommit, but sent to the WeChat help endpoint.
        onCallHttpRequest(HttpServiceGenerator.create(HttpQuestionService.class).askWXForHelp(body),
                httpResultObserver);
    }

    public void answerPYQForHelp(Map<String, Object> map, HttpResultObserver httpResultObserver) {
        RequestBody body = HttpUtil.generateBody(map);
        // Same as answerForHelp, but sent to the moments help endpoint.
        onCallHttpRequest(HttpServiceGenerator.create(HttpQuestionService.class).askWXPYQForHelp(body),
                httpResultObserver);
    }

    public void getTodayQuestion(HttpResultObserver httpResultObserver) {

        Map<String, Object> map = new HashMap<>();
        // The query type is fixed at 1, and callers cannot change it.
        map.put("type", 1);
        onCallHttpRequest(HttpServiceGenerator.create(HttpQuestionService.class).getTodayQuestion(map),
                httpResultObserver);
    }

    public void getQuestionBanner(int  bannerType, HttpResultObserver httpResultObserver){
        // bannerType is passed straight to the service with no checking.
        onCallHttpRequest(HttpServiceGenerator.create(HttpQuestionService.class).getQuestionBanner(bannerType), httpResultObserver);
    }
}
