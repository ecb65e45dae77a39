/*
 * Detail presenter with no load request of its own: onLoadDataHttpRequest hands back null rather
 * than an Observable.
 */
package com.dalviren.community.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.bigkoo.kataframework.mvpview.BaseDetailView;

import io.reactivex.Observable;

public class CommonH5Presenter extends BaseDetailPresenter<BaseDetailView> {

    @Override
    public Observable<HttpResult> onLoadDataHttpRequest() {
        return null;
    }

}
