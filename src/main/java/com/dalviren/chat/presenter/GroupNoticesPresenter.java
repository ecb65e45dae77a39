/*
 * Presenter for group message reminders. Its detail load supplies no request, because
 * onLoadDataHttpRequest returns null.
 */
package com.dalviren.chat.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.bigkoo.kataframework.mvpview.BaseDetailView;

import io.reactivex.Observable;

/**
 * Function: 群消息提醒
 * Desc: 详情
 */
public class GroupNoticesPresenter extends BaseDetailPresenter<BaseDetailView> {

    @Override
    public Observable<HttpResult> onLoadDataHttpRequest() {
        return null;
    }
}
