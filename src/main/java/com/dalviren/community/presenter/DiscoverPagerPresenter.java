/*
 * Discover page presenter that reuses MessagePresenter's unread red-packet load, but only for a
 * logged-in user; otherwise it returns null instead of a request. Each of its other methods starts
 * one request on the community or question service and passes the caller's observer through
 * unchanged, so handling the reply is left to the caller.
 */
package com.dalviren.community.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.manager.UserInfoManager;
import com.dalviren.community.bean.UnreadRedPackBean;
import com.dalviren.community.iview.DiscoverPageFragmentView;
import com.dalviren.community.service.HttpCommunityService;
import com.dalviren.community.service.HttpQuestionService;

import io.reactivex.Observable;

public class DiscoverPagerPresenter extends MessagePresenter<DiscoverPageFragmentView> {

    @Override
    public Observable<HttpResult<UnreadRedPackBean>> onLoadDataHttpRequest() {
        // Checked on every load, so logging in later makes the next load use the red-packet
        // request.
        if (!UserInfoManager.getInstance().isLogin()) {
            return null;
        }
        return super.onLoadDataHttpRequest();
    }

    public void todayFirstClick(HttpResultObserver resultObserver) {
        onCallHttpRequest(HttpServiceGenerator.create(HttpQuestionService.class).getUserClick(), resultObserver);
    }

    /**
     * 校验用户车辆信息
     */
    public void checkCarUserStatus(HttpResultObserver resultObserver) {
        onCallHttpRequest(HttpServiceGenerator.create(HttpCommunityService.class).checkCarUserStatus(), resultObserver);

    }

    public void checkEntranceBadge(HttpResultObserver resultObserver) {
        onCallHttpRequest(HttpServiceGenerator.create(HttpQuestionService.class).getEntranceIcontType(), resultObserver);

    }


    public void newYearEventsTrigger(HttpResultObserver resultObserver) {
        onCallHttpRequest(HttpServiceGenerator.create(HttpCommunityService.class).newYearEventsTrigger(), resultObserver);

    }
}
