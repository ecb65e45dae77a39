/*
 * Loads the current user's test-drive records as a list. The base list presenter calls
 * onLoadDataHttpRequest, which takes no arguments, and a list of DriveTestBean is shown in a plain
 * BaseListRAMView.
 */
package com.rentafen.car.carpurchase.presenter;

import com.bigkoo.katafoundation.mvpview.BaseListRAMView;
import com.bigkoo.katafoundation.presenter.BaseListRAMPresenter;
import com.bigkoo.kataframework.bean.HttpResult;
import com.lanrifen.common.bean.DriveTestBean;
import com.lanrifen.common.http.HttpServiceGenerator;
import com.lanrifen.common.service.CarSelService;

import io.reactivex.Observable;

import java.util.List;

/**
 * @describe：试驾记录
 */
public class DrivingRecordPresenter extends BaseListRAMPresenter<BaseListRAMView> {
    @Override
    public Observable<HttpResult<List<DriveTestBean>>> onLoadDataHttpRequest() {
        return HttpServiceGenerator.create(CarSelService.class).showUserDriveRecord();
    }
}
