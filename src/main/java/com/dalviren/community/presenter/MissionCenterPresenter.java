/*
 * Mission list presenter: the load calls dataShow with no paging parameters, so every page load
 * asks for the same list. The other public methods each lead to one of two requests, either the
 * question of the day with type 6 or the sign-in, and pass the caller's observer through
 * untouched.
 */
package com.dalviren.community.presenter;

import com.bigkoo.katafoundation.presenter.BaseListRAMPresenter;
import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.dalviren.community.bean.IntegralTipsResultBean;
import com.dalviren.community.bean.MissionBean;
import com.dalviren.community.iview.MissionCenterView;
import com.dalviren.community.service.HttpMineService;
import com.dalviren.community.service.HttpMissionCenterService;
import com.dalviren.community.service.HttpQuestionService;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MissionCenterPresenter extends BaseListRAMPresenter<MissionCenterView> {

    @Override
    public Observable<HttpResult<List<MissionBean>>> onLoadDataHttpRequest() {
        return HttpServiceGenerator.create(HttpMissionCenterService.class)
                .dataShow();
    }

    public void getTodayQuestion(HttpResultObserver resultObserver) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 6);
        onCallHttpRequest(HttpServiceGenerator.create(HttpQuestionService.class).getTodayQuestion(params), resultObserver);
    }

    /** Today's question (its busCode says whether the user can still answer), as getTodayQuestion. */
    public void checkQuestionStatus(HttpResultObserver resultObserver) {
        // Same request and observer as getTodayQuestion; nothing is added.
        getTodayQuestion(resultObserver);
    }

    /** The sign-in task: signs in, the points it gives in the result. */
    public void loadIntegralTips(HttpResultObserver<IntegralTipsResultBean> resultObserver) {
        // Only delegates to sign, which takes a raw observer, so the typed observer is handed on
        // unchanged.
        sign(resultObserver);
    }

    public void sign(HttpResultObserver resultObserver) {
        onCallHttpRequest(HttpServiceGenerator.create(HttpMineService.class).sign(), resultObserver);
    }
}
