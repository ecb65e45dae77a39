/*
 * Loads the test-drive invitation home configuration as the only request of a detail page; this
 * presenter adds no other calls and sends no parameters.
 */
package com.dalviren.community.presenter;

import com.bigkoo.kataframework.bean.HttpResult;
import com.bigkoo.kataframework.mvppresenter.BaseDetailPresenter;
import com.bigkoo.kataframework.mvpview.BaseDetailView;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.dalviren.community.bean.TestDriveInviteBean;
import com.dalviren.community.service.HttpMineService;

import io.reactivex.Observable;

/**
 * 试驾邀约
 */
public class TestDriveInvitePresenter extends BaseDetailPresenter<BaseDetailView> {

    @Override
    public Observable<HttpResult<TestDriveInviteBean>> onLoadDataHttpRequest() {
        return HttpServiceGenerator.create(HttpMineService.class).getCarDriveInvitationHomeConfig();
    }

}
