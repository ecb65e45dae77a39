/*
 * Paged list of the user's comments, requested with current and size. changeToRead starts one
 * request whose callbacks only run the base observer's handling, so its outcome never reaches the
 * view.
 */
package com.dalviren.community.presenter;

import com.bigkoo.katafoundation.presenter.BaseListRAMPresenter;
import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.http.observer.HttpResultObserver;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.dalviren.community.bean.BaseItemRecordBean;
import com.dalviren.community.bean.MineCommentBean;
import com.dalviren.community.service.HttpCommunityService;
import com.dalviren.community.service.HttpMineService;

import io.reactivex.Observable;

import java.util.HashMap;

public class MineCommentPresenter extends BaseListRAMPresenter {

    @Override
    public Observable<HttpResult<BaseItemRecordBean<MineCommentBean>>> onLoadDataHttpRequest() {
        // Capacity 2 matches the two entries put in.
        HashMap<String, Object> params = new HashMap<>(2);
        params.put("current", String.valueOf(page));
        params.put("size", pageSize);
        return HttpServiceGenerator.create(HttpMineService.class).getUserComment(params);
    }

    public void changeToRead() {
        // Nothing here checks the reply or reloads the list afterwards.
        onCallHttpRequest(HttpServiceGenerator.create(HttpCommunityService.class).changeToRead(), new HttpResultObserver() {
            @Override
            public void onHttpSuccess(Object o, String msg) {
                super.onHttpSuccess(o, msg);
            }

            @Override
            public void onHttpFail(int code, String msg) {
                super.onHttpFail(code, msg);
            }
        });
    }
}
