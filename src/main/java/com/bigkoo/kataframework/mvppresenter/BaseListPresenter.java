package com.bigkoo.kataframework.mvppresenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.mvpview.BaseListView;

import io.reactivex.Observable;

/**
 * Presenter of the older list screens.
 */
public class BaseListPresenter<V extends BaseListView> extends BaseDataPresenter<V> {
    @Override
    public <Data> Observable<? extends HttpResult<Data>> onLoadDataHttpRequest() {
        return null;
    }
}
