package com.bigkoo.kataframework.mvppresenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.mvpview.BaseDataView;

import io.reactivex.Observable;

/**
 * Presenter of the telematics screens, whose main request answers an
 * {@link com.bigkoo.kataframework.bean.HttpResponse}; none by default.
 */
public class BasePresenter<V extends BaseDataView> extends BaseDataPresenter<V> {
    @Override
    public <Data> Observable<? extends HttpResult<Data>> onLoadDataHttpRequest() {
        return null;
    }
}
