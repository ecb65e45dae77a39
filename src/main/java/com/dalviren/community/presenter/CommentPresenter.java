/*
 * onLoadDataHttpRequest returns null and onLoadData is overridden with an empty body, so no data
 * is loaded through this presenter.
 */
package com.dalviren.community.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.bigkoo.kataframework.mvpview.BaseDetailView;

import io.reactivex.Observable;

public class CommentPresenter  extends BaseDetailPresenter<BaseDetailView> {
    @Override
    public Observable<HttpResult> onLoadDataHttpRequest() {
        return null;
    }

    @Override
    public void onLoadData() {

    }
}
