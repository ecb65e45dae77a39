package com.bigkoo.kataframework.mvppresenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.mvpview.BaseDetailView;

import io.reactivex.Observable;

/**
 * Presenter of a detail screen; most detail screens start their own requests, so the main request
 * is empty unless overridden.
 */
public class BaseDetailPresenter<V extends BaseDetailView> extends BaseDataPresenter<V> {
    @Override
    public <Data> Observable<? extends HttpResult<Data>> onLoadDataHttpRequest() {
        return null;
    }
}
